/*
 * Holds one media item's local path, remote URL, size, duration, parse data and request headers,
 * and can be serialized. Derived properties choose what to play: realPlayUri picks a local file or
 * a network URL, and playUrl passes that through appendWatchedId to tag it with the item's id.
 * Assigning header runs every key and value through escapeNonAscii, so the stored map holds only
 * printable ASCII.
 */
package com.quatelin.libcommon.bean

import android.net.Uri
import android.webkit.URLUtil
import app.common.ext.isAudioFile
import com.blankj.utilcode.util.FileUtils
import com.quatelin.libbase.bean.ParseMediaRes
import java.io.Serializable
import com.quatelin.cloud.drive.DriveRequest

data class VideoItemBean(
    var fileId: Int = 0,

    var taskDbId: String? = null, //任务id

    /**
     * 视频原名称 eq:我的视频.mp4
     */
    var videoName: String? = null,

    /**
     * 视频展示名称，无后缀 eq:我的视频
     */
    var displayName: String? = null,

    /**
     * 视频本地路径
     */
    var filePath: String? = null,

    /**
     * 视频原地址
     */
    var videoUrl: String? = null,

    /**
     * 宽度
     */
    var width: Int = 0,

    /**
     * 高度
     */
    var height: Int = 0,

    /**
     * 时长
     */
    var duration: Long = 0,

    /**
     * 字节大小
     */
    var fileSize: Long = 0,

    /**
     * 是否需要写入历史记录
     */
    var mIsNeedAddRecord: Boolean = true,

    /**
     * 播放进度
     */
    var remoteProgress: Long = 0,

    var cover: String? = null,
    var resCover: Int? = null,

    // file type / parse resource type / *audio / ...
    var type: String = "unknown",

    var fromType: Int = 1,

    var resourceUrl: String? = null,
    var sourcePageUrl: String? = null, // 视频原始播放页网址
    var showPageUrlWhenError: Boolean? = null, // 解析视频的时候，将播放网页在webView中展示

    //Parse Info
    var cookie: String? = null,
    var referer: String? = null,
    var userAgent: String? = null,
    var parseMediaRes: ParseMediaRes? = null,

    /** 解析资源id **/
    var resourceId: String = "",

    var driveRequest: DriveRequest? = null,

    ) : Serializable {

    // Keys and values are stored with non-ASCII characters escaped
    var header: Map<String, String>? = null
        set(value) {
            // Null clears the headers. Otherwise the entries are copied into a new HashMap, so the
            // caller's map is never stored.
            if (value == null) {
                field = null
            } else {
                val escaped = HashMap<String, String>()
                for ((key, headerValue) in value) {
                    escaped[escapeNonAscii(key)] = escapeNonAscii(headerValue)
                }
                field = escaped
            }
        }

    /**
     * A blank cover string falls back to the resCover resource id, so the result may be a String,
     * an Int or null.
     */
    val goodCover: Any?
        get() = cover?.takeIf { it.isNotBlank() } ?: resCover

    /**
     * For "clip.MP4" this gives "MP4". A name without a dot, or a null name, gives "".
     */
    val extension: String
        get() = videoName?.substringAfterLast('.', "") ?: ""

    /**
     * The match ignores case. A null videoName compares as not equal, so the result is null.
     */
    val overrideExtension: String?
        get() = if (videoName?.substringAfterLast(".", "").equals("m3u8", true)) "m3u8" else null

    val playUrl: String?
        get() = appendWatchedId(realPlayUri, this.fileId)

    val realPlayUri: String?
        get() = when {
            // With a positive fileId, a path that is no longer a file falls back to videoUrl,
            // which may itself be null.
            this.fileId > 0 && !this.filePath.isNullOrEmpty() ->
                if (FileUtils.isFile(this.filePath)) this.filePath else this.videoUrl
            // Without a positive fileId, filePath is returned without checking that the file
            // exists.
            !this.filePath.isNullOrEmpty() -> this.filePath
            // Only http or https URLs pass this check.
            URLUtil.isNetworkUrl(this.videoUrl) -> this.videoUrl
            else -> null
        }

    val isAudio: Boolean
        get() = videoName.isAudioFile()

    /**
     * Equal width and height count as not landscape.
     */
    val isFullLand: Boolean
        get() = width > height

    fun appendWatchedId(uri: String?, id: Int?): String? {
        if (id != null && id > 0 && !uri.isNullOrEmpty()) {
            runCatching {
                val parsed = Uri.parse(uri)
                if (parsed.getQueryParameter("watchedId") == null) {
                    val build = parsed.buildUpon()
                    build.appendQueryParameter("watchedId", id.toString())
                    return build.build().toString()
                }
            }

        }
        return uri
    }

    fun escapeNonAscii(content: String): String {
        val sb = StringBuilder()
        for (c in content.toCharArray()) {
            if (c in ' '..'~') { // ASCII printable characters
                sb.append(c)
            } else {
                // \u后面紧跟4位16进制数字，不足4位需要高位补零
                val hex = String.Companion.format("\\u%04x", c.code)
                sb.append(hex)
            }
        }
        return sb.toString()
    }
}
