/*
 * Serializable value for one file entry, keeping the real name apart from an editable display
 * name.
 */
package com.quatelin.libbase.bean

import java.io.Serializable

/**
 * ryPosition defaults to -1 until it is set.
 */
data class FileManageItem(
    val name: String?,//真实文件名
    var displayName: String? = null,//显示的文件名
    val fileType: Int?//真实文件类型
    , var path: String //文件位置
    , val totalSize: Long? //文件大小
    , val updateTime: Long?
    , var ryPosition: Int = -1 // 在列表中的具体位置
    , var folderItems: Int = 0 // 文件夹子项数
) : Serializable
