package com.quatelin.libhttp.bean

/**
 * 文件所在路径，从根目录下第一层到文件所在文件夹
 */
data class FilePathBean(
    val list: List<FilePathItem>?,
)
