/*
 * Sends the map through the primary API's saveSharedFile and returns the result.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

suspend fun saveShareFile(map: HashMap<String, Any>): ApiResponse<Any> = OkRepository.getPrimaryApi().saveSharedFile(map)
