/*
 * Creates a folder by passing the caller's map, unchanged, to the primary API's createFolder.
 */
package com.quatelin.libhttp.api

import com.fs.room.bean.CloudItem
import com.quatelin.libhttp.bean.ApiResponse

/**
 * 创建文件夹
 */
suspend fun createFolderRequest(map: HashMap<String, Any?>): ApiResponse<CloudItem> {
    return OkRepository.getPrimaryApi().createFolder(map)
}
