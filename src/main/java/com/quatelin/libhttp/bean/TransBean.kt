/*
 * Pairs a file id with its download URL; both fields are nullable.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class TransBean(
    @SerializedName("file_id")
    val fileId: Int?,
    @SerializedName("download_url")
    val downloadUrl: String?
)
