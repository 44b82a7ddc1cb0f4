/*
 * Forwards the caller's map to the primary API's getOfflineDownloadInfo call and returns the
 * wrapped info list response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.OfflineInfoListBean

suspend fun postOfflineDownloadInfoList(
    map: HashMap<String, Any>
): ApiResponse<OfflineInfoListBean> {
    return OkRepository.getPrimaryApi().getOfflineDownloadInfo(map)
}
