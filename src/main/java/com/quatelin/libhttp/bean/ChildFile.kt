/*
 * Describes one child file from JSON: its id, size, name, duration and whether it needs
 * transcoding, each null when its key is missing.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class ChildFile(
    @SerializedName("file_id")
    val fileId: Int?,
    @SerializedName("total_size")
    val totalSize: Long?,
    @SerializedName("need_transcode")
    val needTranscode: Boolean?,
    @SerializedName("file_name")
    val fileName: String?,
    val duration: Float?
)
