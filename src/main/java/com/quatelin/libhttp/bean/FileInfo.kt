package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

/**
 * 离线任务转存后的云盘文件；status 1 有效、2 删除，deleteType 1 为用户删除
 */
data class FileInfo(
    @SerializedName("file_id")
    var fileId: Int? = null,
    var status: Int? = null,
    @SerializedName("delete_type")
    var deleteType: Int? = null,
    var duration: Float? = null,
    @SerializedName("thumb_url")
    var thumbUrl: String? = null,
    var width: Int? = null,
    var height: Int? = null,
)
