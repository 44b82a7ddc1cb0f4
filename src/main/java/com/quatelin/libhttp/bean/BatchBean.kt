/*
 * Holds one batch download entry as Gson maps it from JSON: its id, download and transfer status
 * codes and texts, URLs, bandwidth text and total size.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves that property null.
 */
data class BatchBean(
    @SerializedName("download_fail_type_text")
    val downloadFailTypeText: String?,
    @SerializedName("transfer_status_text ")
    val transferStatusText: String?,
    @SerializedName( "download_id")
    val downloadId: Int?,
    @SerializedName("download_status")
    val downloadStatus: Int?,
    @SerializedName("download_url")
    val downloadUrl: String?,
    @SerializedName("resource_url")
    val resourceUrl: String?,
    @SerializedName("band_width")
    val bandWidth: String?,
    @SerializedName("thumb_url")
    val thumbUrl: String?,
    @SerializedName("total_size")
    val totalSize: Long?,
    @SerializedName("transfer_status")
    val transferStatus: Int?
)
