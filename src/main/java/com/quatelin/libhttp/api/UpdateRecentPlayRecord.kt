/*
 * Forwards the caller's map unchanged to the primary API's updatePlayHistory call.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import java.util.HashMap

suspend fun updateRecentPlayRecord(map: HashMap<String, Any>): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().updatePlayHistory(map)
}
