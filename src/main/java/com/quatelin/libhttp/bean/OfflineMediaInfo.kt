/*
 * Describes one offline media download as a Gson-parsed record whose properties map to snake_case
 * JSON keys, and can be written with Java serialization.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is nullable, so a missing JSON key leaves null rather than failing. The defaults
 * on downloadId and duration apply only when the class is built from Kotlin code. Gson usually
 * creates the object without calling this constructor, so an absent download_id ends up null, not
 * 0. duration has no annotation, so it is matched by its own name, "duration". modifiedTime reads
 * the update_time key.
 */
data class OfflineMediaInfo(
    @SerializedName(value = "download_name")
    val mediaName: String?,
    @SerializedName(value = "download_id")
    val downloadId: Int? = 0,
    @SerializedName(value = "download_url")
    val downloadUrl: String?,
    @SerializedName(value = "thumb_url")
    val thumbUrl: String?,
    @SerializedName(value = "total_size")
    val totalSize: Long?,
    @SerializedName(value = "download_size")
    val downloadSize: Long?,
    @SerializedName(value = "download_status")
    val downloadStatus: Int?,
    @SerializedName(value = "transfer_status")
    val transferStatus: Int?,
    @SerializedName(value = "speed")
    val speed: Long?,
    @SerializedName(value = "download_fail_type")
    val downloadFailType: Int?,
    @SerializedName(value = "download_fail_type_text")
    val downloadFailTypeText: String?,
    @SerializedName(value = "transfer_status_text")
    val transferStatusText: String?,
    @SerializedName(value = "download_status_text")
    val downloadStatusText: String?,
    @SerializedName(value = "source_page")
    val sourcePage: String?,
    @SerializedName(value = "source_link")
    val sourceLink: String?,
    @SerializedName(value = "create_time")
    val createTime: Long?,
    @SerializedName(value = "update_time")
    val modifiedTime: Long?,
    @SerializedName(value = "download_segment")
    val downloadSegment: Int?,
    @SerializedName(value = "total_segment")
    val totalSegment: Int?,
    @SerializedName(value = "file_id")
    val fileId: Int?,
    @SerializedName(value = "is_m3u8")
    val isM3u8: Boolean?,
    @SerializedName(value = "need_transcode")
    val needTranscode: Boolean?,
    val duration: Float? = null
) : Serializable
