/*
 * Asks the primary API whether subscribing is allowed, passing the parameter map through
 * unchanged.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.AllowSubscribe
import com.quatelin.libhttp.bean.ApiResponse
import java.util.HashMap

/**
 * 是否允许订阅请求
 *
 */
suspend fun checkAllowSubscribeRequest(map: HashMap<String, Any?>): ApiResponse<AllowSubscribe> {
    return OkRepository.getPrimaryApi().checkAllowSubscribe(map)
}
