/*
 * Suspends while OkRepository.postReport sends the given body parameters, and returns its
 * ApiResponse unchanged.
 */
package com.quatelin.libhttp.util

import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse

suspend fun doPostAction(bodyParamMap : HashMap<String, String>) : ApiResponse<Any> {
    return OkRepository.postReport(bodyParamMap)
}
