/*
 * Sends the share cancellation map to the primary API, returning its untyped response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import java.util.HashMap

/**
 * 取消分享请求
 *
 */
suspend fun cancelShareRequest(map: HashMap<String, Any?>): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().cancelMyShare(map)
}
