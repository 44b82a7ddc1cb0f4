/*
 * Forwards the given map unchanged to the primary API's launchApp call.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

suspend fun registerDevice(map: HashMap<String, Any>): ApiResponse<Any> = OkRepository.getPrimaryApi().launchApp(map)
