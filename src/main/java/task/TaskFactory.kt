/*
 * Copies one sniff result into a new CustomDownLoadTask. The builder takes the URL, file name,
 * cover, size and cookie. The source page, the headers as JSON and a file type are then set on the
 * built task. Playlist fields are added only when the result is m3u8.
 */
package task

import com.blankj.utilcode.util.GsonUtils
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.libbase.bean.SnifferParseRes

/**
 * Turns a sniffed result into the download task that DownloadManager starts.
 */
object TaskFactory {

    fun createTask(res: SnifferParseRes): CustomDownLoadTask {
        val task = CustomDownLoadTask.CustomDownLoadTaskBuilder()
            .url(res.url)
            .fileName(res.getFileName())
            .cover(res.cover)
            .totalLength(res.fileSize)
            .cookie(res.headers["Cookie"] ?: res.cookie)
            .build()
        task.sourceLink = res.href
        // The referer is the page the media was found on, the same value as the source link.
        task.referer = res.href
        task.putHeaderJson(GsonUtils.toJson(res.headers))
        // The order matters: m3u8 is tested first, so a playlist that also passes another check is
        // still "m3u8". A mediaType of "audio_only" counts as audio even when isAudioType is
        // false.
        task.fileType = when {
            res.isM3U8Type() -> "m3u8"
            res.isImageType() -> "image"
            res.isAudioType() || res.mediaType == "audio_only" -> "audio"
            else -> "video"
        }
        // Segment lists, init URIs and the encryption flag are set only for playlists. Absent init
        // lists are stored as the JSON of an empty list, not as null.
        if (res.isM3U8Type()) {
            task.setM3U8Urls(res.tsUrls)
            task.segmentCount = res.tsSize
            task.initSegmentUri = GsonUtils.toJson(res.initUriList.orEmpty())
            task.initKeyUri = GsonUtils.toJson(res.initKeyList.orEmpty())
            task.putEncryption(res.hasEncryption())
        }
        return task
    }
}
