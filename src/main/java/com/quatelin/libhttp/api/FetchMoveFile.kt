/*
 * Hands params to the primary API's moveFile; the response body is untyped Any.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

suspend fun fetchMoveFile(params: HashMap<String, Any>): ApiResponse<Any> = OkRepository.getPrimaryApi().moveFile(params)
