/*
 * Hands the map to the primary API's reportShare and returns its response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

suspend fun reportShare(map: HashMap<String, Any>): ApiResponse<Any> = OkRepository.getPrimaryApi().reportShare(map)
