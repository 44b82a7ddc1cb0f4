/*
 * Builds a request body from one media type and asks the primary API for offline-download ids.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.OfflineIdsBean

/**
 * 获取离线下载 id
 */
suspend fun postOfflineDownloadIds(mType: Int): ApiResponse<OfflineIdsBean> {
    // A single type is sent as a one-element list, so 3 becomes media_types = [3].
    val body: HashMap<String, Any> = hashMapOf("media_types" to listOf(mType))
    return OkRepository.getPrimaryApi().fetchOfflineIdsByMedia(body)
}
