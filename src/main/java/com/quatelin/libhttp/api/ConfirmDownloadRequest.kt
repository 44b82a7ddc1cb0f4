/*
 * Confirms an offline download via the primary API and returns its response without inspecting it.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import java.util.HashMap

/**
 * 确认下载请求
 *
 */
suspend fun confirmDownloadRequest(map: HashMap<String, Any?>): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().confirmOfflineDownload(map)
}
