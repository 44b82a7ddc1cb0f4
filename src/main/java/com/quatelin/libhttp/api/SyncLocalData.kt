/*
 * Passes the caller's map unchanged to the primary API's syncLocalUserData call.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import java.util.HashMap

suspend fun syncLocalData(map: HashMap<String, Any>): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().syncLocalUserData(map)
}
