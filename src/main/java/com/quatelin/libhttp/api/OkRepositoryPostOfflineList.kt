/*
 * Forwards the caller's map to the primary API's listOfflineDownloads call and returns the wrapped
 * list response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.OfflineListBean

suspend fun postOfflineList(
    map: HashMap<String, Any>
): ApiResponse<OfflineListBean> {
    return OkRepository.getPrimaryApi().listOfflineDownloads(map)
}
