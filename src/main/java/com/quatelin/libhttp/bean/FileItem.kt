package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

/**
 * 解析出的单个文件
 */
data class FileItem(
    @SerializedName("file_ext")
    val fileExt: String?,
)
