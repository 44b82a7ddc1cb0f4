package com.quatelin.libhttp.bean

/**
 * 路径中的一个文件夹
 */
data class FilePathItem(
    val id: Int?,
    val name: String?,
)
