/*
 * Deletes cloud files or folders by passing the caller's map to deleteFiles.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

/**
 * 删除云端文件（夹）
 */
suspend fun deleteCloudFileRequest(map: HashMap<String, Any?>): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().deleteFiles(map)
}
