/*
 * Carries the details of a file for an upload credentials request; folderId, fileUuid, saveToPath
 * and captureTime may be omitted, while sign must be given.
 */
package com.quatelin.libhttp.bean

data class GetUploadCredentialsParam(
    val fileName: String,
    val fileSize: Long,
    val fileExt: String,
    val fileHash: String,
    val width: Int,
    val height: Int,
    val duration: Long,
    val folderId: Int = 0,
    val policyId: Int,
    val fileUuid: String = "",
    val saveToPath: String = "",
    val captureTime: Long = 0,
    val sign: String
)
