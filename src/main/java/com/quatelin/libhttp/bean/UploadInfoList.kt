/*
 * Wraps a list of UploadInfo entries; the list itself may be null.
 */
package com.quatelin.libhttp.bean

data class UploadInfoList(
    val list: List<UploadInfo>?
)
