/*
 * Deletes offline tasks by passing the caller's map unchanged to deleteOfflineDownload.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

/**
 * 删除离线任务
 */
suspend fun deleteOfflineRequest(map: HashMap<String, Any?>): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().deleteOfflineDownload(map)
}
