/*
 * Calls the primary API's updateUserConfig, which takes no request map.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

suspend fun updateConfig(): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().updateUserConfig()
}
