/*
 * Carries one download's status, progress and transfer fields, with Gson reading each snake_case
 * JSON key into its property through @SerializedName. The only logic is fileType, which is derived
 * from isM3u8 and downloadName: "clip.final.mp4" gives "mp4", while a name with no dot, or a null
 * name, gives "".
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class WsMessage(
    @SerializedName("download_name") val downloadName: String? = null,
    @SerializedName("download_fail_type") val downloadFailType: Int? = null,
    @SerializedName("download_fail_type_text") val downloadFailTypeText: String? = null,
    @SerializedName("download_id") val downloadId: Int = 0,
    @SerializedName("download_segment") val downloadSegment: Int? = null,
    @SerializedName("download_size") val downloadSize: Long? = null,
    @SerializedName("download_status") val downloadStatus: Int? = null,
    @SerializedName("download_status_text") val downloadStatusText: String? = null,
    @SerializedName("file_progress") val fileProgress: Any? = null,
    @SerializedName("is_m3u8") val isM3u8: Boolean? = null,
    @SerializedName("is_retry") val isRetry: Boolean? = null,
    @SerializedName("speed") val speed: Long? = null,
    @SerializedName("total_segment") val totalSegment: Int? = null,
    @SerializedName("total_size") val totalSize: Long? = null,
    @SerializedName("transfer_status") val transferStatus: Int? = null,
    @SerializedName("transfer_status_text") val transferStatusText: String? = null,
    @SerializedName("thumb_url") val thumbUrl: String? = null,
    @SerializedName("download_url") val downloadUrl: String? = null,
    @SerializedName("ts") val ts: Long? = null,
    @SerializedName("file_id") val fileId: Int? = null,
    val duration: Float? = null,
    @SerializedName("create_time") val createTime: Long = 0,
    @SerializedName("source_page_domain") val sourcePageDomain: String? = null,
    val isManual: Boolean = false,
)
 {
    // File extension taken from the download name; m3u8 streams report "m3u8"
    val fileType: String get() = if (isM3u8 == true) "m3u8" else downloadName?.substringAfterLast(".", "") ?: ""
}
