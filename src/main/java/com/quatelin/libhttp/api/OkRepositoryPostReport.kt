/*
 * Sends the caller's string map to the primary API's reportEvent call and returns its untyped
 * response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

suspend fun postReport(
    map: HashMap<String, String>
): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().reportEvent(map)
}
