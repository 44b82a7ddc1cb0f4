/*
 * Links an upload id to a download URL and, when present, a file id.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class UploadInfo(
    @SerializedName("upload_id")
    val uploadId: Int,
    @SerializedName("file_id")
    val fileId: Int?,
    @SerializedName("download_url")
    val downloadUrl: String
)
