/*
 * Probes up to three segments of a playlist for their Content-Length and extrapolates a total byte
 * size from them. A result of 0 means no estimate.
 */
package app.m3u8.parse

import app.media.ParseUtils
import com.quatelin.libparse.m3u8.M3U8
import com.quatelin.libparse.sniffer.SnifferNet

/**
 * Estimates an m3u8's size from the lengths of a few of its segments (the 1st, 10th and 20th):
 * scaled by the share of the playing time they cover when the durations are known, else by the
 * segment count.
 */
class SizeEstimator {

    fun estimate(m3u8: M3U8, headers: Map<String, String>): Long {
        val tsList = m3u8.tsList
        // A playlist with one segment or none gives 0.
        if (tsList.size <= 1) return 0L
        var sampledBytes = 0L
        var sampledSeconds = 0f
        var sampled = 0
        for (index in listOf(0, 9, 19)) {
            // The loop can break here because the later sample indexes are larger. For example, a
            // 12-segment list samples only indexes 0 and 9.
            val segment = tsList.getOrNull(index) ?: break
            val response = SnifferNet.probeResponse(segment.url, headers) ?: continue
            response.use {
                // a segment sent without a length (-1) tells nothing of the size
                val length = ParseUtils.getContentLength(it.headers)
                if (it.isSuccessful && length > 0) {
                    sampledBytes += length
                    sampledSeconds += segment.duration
                    sampled++
                }
            }
        }
        if (sampled == 0) return 0L
        val totalSeconds = m3u8.duration
        // With durations: three samples of 1,000,000 bytes covering 30 s of a 300 s playlist give
        // 3,000,000 / 0.1 = 30,000,000. Without durations: 100 segments and two samples totalling
        // 4,000,000 give 100 × 2,000,000.
        return if (sampledSeconds > 0 && totalSeconds > 0) {
            (sampledBytes / (sampledSeconds / totalSeconds)).toLong()
        } else {
            tsList.size * (sampledBytes / sampled)
        }
    }
}
