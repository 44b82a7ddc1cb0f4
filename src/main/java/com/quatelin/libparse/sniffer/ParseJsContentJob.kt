/*
 * Builds a SnifferParseRes for a media URL found by JS sniffing. It posts the result through
 * ParseUtils.postResult only when the coroutine is still active and the computed file size exceeds
 * SnifferConfig.jsSizeLimit. Otherwise the result is dropped.
 */
package com.quatelin.libparse.sniffer

import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libparse.SnifferConfig
import com.quatelin.libparse.bean.RealVideoUrlRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.media.SegmentCountCalculator
import app.media.ParseUtils

internal fun CoroutineScope.parseJsContentJob(
    snifferURL: String,
    labelID: Long,
    urlHeaders: Map<String, String>?,
    realVideoUrl: RealVideoUrlRes,
    downloadType: String?,
) {
    val res = SnifferParseRes()
    res.labelID = labelID
    res.href = snifferURL
    res.headers = urlHeaders?.toMutableMap() ?: mutableMapOf()
    // downLoadType is always "mp4". The downloadType parameter only decides the cover.
    res.downLoadType = "mp4"
    if (ParseUtils.audioFilter(realVideoUrl.url ?: "", realVideoUrl.contentType)) {
        res.mediaType = "audio_only"
    } else {
        res.mediaType = "video_audio"
    }
    // The check is made on the page URL, but fixUrl is applied to the media URL. A null from
    // either branch becomes an empty string.
    if (ParseUtils.isIgnoreRangeParams(snifferURL)) {
        res.url = ParseUtils.fixUrl(realVideoUrl.url) ?: ""
    } else {
        res.url = realVideoUrl.url ?: ""
    }
    // The cover is the media URL itself only when downloadType is exactly "mp4".
    res.cover = if (downloadType == "mp4") {
        res.url
    } else {
        ""
    }
    res.snifferRefer = 4
    res.resolution = ParseUtils.parseResolution(res.url)
    // A missing contentLength is passed to the calculator as an empty string.
    res.fileSize = SegmentCountCalculator.calculateFileSize(
        realVideoUrl.contentLength ?: ""
    )
    res.sizeStr = ParseUtils.parseSizeStr(res.fileSize)
    // Checking isActive means a cancelled job posts nothing, even for a large file.
    if (isActive && res.fileSize > SnifferConfig.jsSizeLimit) {
        LogUtils.eTag("JS嗅探", "MP4:${res.url}    $snifferURL     $isActive")
        ParseUtils.postResult(res)
    }
}
