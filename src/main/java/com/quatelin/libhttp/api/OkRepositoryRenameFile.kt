/*
 * Passes the map straight to the primary API's renameFile and returns its response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

suspend fun renameFile(map: HashMap<String, Any>): ApiResponse<Any> = OkRepository.getPrimaryApi().renameFile(map)
