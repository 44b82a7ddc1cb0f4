package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

/**
 * 服务端解析资源的结果：resourceId 用于确认下载，fileList 为解析出的文件
 */
data class ParseResourceData(
    @SerializedName("resource_id")
    val resourceId: String?,
    @SerializedName("file_list")
    val fileList: List<FileItem>?,
) {
    /** Positions of all parsed files, the selection that confirmDownload sends. */
    val fileIndexes: Array<Int>
        get() = fileList?.indices?.toList()?.toTypedArray() ?: emptyArray()
}
