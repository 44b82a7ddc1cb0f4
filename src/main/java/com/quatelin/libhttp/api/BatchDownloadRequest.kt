/*
 * Forwards the batch download parameter map to the primary API's offline batch call and returns
 * its typed response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.BatchDownload
import java.util.HashMap

/**
 * 批量下载请求
 *
 */
suspend fun batchDownloadRequest(map: HashMap<String, Any?>): ApiResponse<BatchDownload> {
    return OkRepository.getPrimaryApi().batchDownloadOffline(map)
}
