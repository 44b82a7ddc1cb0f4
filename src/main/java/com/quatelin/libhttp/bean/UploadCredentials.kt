/*
 * Describes one upload as Gson maps it: upload and file ids, bucket name, object keys for the file
 * and its thumbnail, and completion state.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class UploadCredentials(
    @SerializedName("upload_id")
    val uploadId: Int,
    @SerializedName("completed")
    val completed: Boolean,
    @SerializedName("bucket_name")
    val bucketName: String,
    @SerializedName("complete_time")
    val completeTime: Long?,
    @SerializedName("file_key")
    val fileKey: String,
    @SerializedName("thumb_key")
    val thumbKey: String,
    @SerializedName("file_id")
    val fileId: Int
)
