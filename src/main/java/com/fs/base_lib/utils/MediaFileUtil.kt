/*
 * Gives media lengths and sizes from local files, returning 0 for null, empty or missing paths,
 * and formats millisecond durations as clock texts.
 */
package com.fs.base_lib.utils

import android.media.MediaMetadataRetriever
import java.io.File
import java.util.Locale

/**
 * Duration and size of local media files, and duration texts of the players and download list.
 */
object MediaFileUtil {
    /** Duration in milliseconds, 0 when the file is missing or unreadable. */
    @JvmStatic
    fun getLocalVideoDuration(path: String?): Long {
        // Missing files return before a retriever is made, so only an existing path reaches
        // setDataSource.
        if (path.isNullOrEmpty() || !File(path).exists()) return 0L
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            // Released in finally, on success and failure alike, since the retriever holds native
            // resources.
            retriever.release()
        }
    }

    fun getVideoFileSize(path: String?): Long = if (path.isNullOrEmpty()) 0L else File(path).length()

    /** Milliseconds as m:ss, or h:mm:ss from one hour on. */
    fun parseDuration(millis: Long): String {
        val total = millis.coerceAtLeast(0) / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        // Negative input counts as 0. For example, 3725000 ms gives 3725 s, so h is 1, m is 2 and
        // s is 5, which prints as 1:02:05, while 65000 ms gives 1:05.
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%d:%02d", m, s)
    }

    /**
     * Milliseconds as mm:ss, or hh:mm:ss from one hour on; isTotal tells the length of the track
     * from the played position, which are shown in the same form.
     */
    fun parseDurationFromHms(millis: Long, isTotal: Boolean): String {
        val total = millis.coerceAtLeast(0) / 1000
        val h = total / 3600
        // Below one hour the minutes are total / 60 with two digits; for example, 65000 ms gives
        // 01:05 and 3725000 ms gives 01:02:05.
        return if (h > 0) String.format(Locale.US, "%02d:%02d:%02d", h, total % 3600 / 60, total % 60)
        else String.format(Locale.US, "%02d:%02d", total / 60, total % 60)
    }
}
