/*
 * Parsed by Gson; fileUuid reads the file_udid key.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class BackupStatus(
    @SerializedName("file_udid")
    val fileUuid: String,
    val status: Int,
    @SerializedName("file_id")
    val fileId: Int
)
