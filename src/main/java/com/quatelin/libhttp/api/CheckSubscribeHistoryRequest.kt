/*
 * Requests the subscription history check from the primary API, passing the map as given.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.CheckSubscribeHistoryResponse
import java.util.HashMap

/**
 * 检查订阅历史
 * @return [ApiResponse]<[CheckSubscribeHistoryResponse]>
 */
suspend fun checkSubscribeHistoryRequest(map: HashMap<String, Any?>): ApiResponse<CheckSubscribeHistoryResponse> {
    // No error handling here, so exceptions reach the caller.
    return OkRepository.getPrimaryApi().checkSubscribeHistory(map)
}
