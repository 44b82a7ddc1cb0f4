package com.quatelin.libupload

/**
 * 上传参数
 *
 * @param path 文件路径
 * @param folderId 文件夹ID
 * @param fileType 文件类型
 */
data class UploadParam(
    val path: String,
    val folderId: Int,
    val fileType: Int,
)
