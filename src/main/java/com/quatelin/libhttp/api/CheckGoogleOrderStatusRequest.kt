/*
 * Queries a Google order's status through the primary API; errors from the call propagate
 * uncaught.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import java.util.HashMap

/**
 * 检查谷歌支付订单状态请求
 *
 */
suspend fun checkGoogleOrderStatusRequest(map: HashMap<String, Any?>): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().checkGoogleOrderStatus(map)
}
