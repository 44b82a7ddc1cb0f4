/*
 * Passes params unchanged to the primary API's getShareInfo and returns the ShareInfo-wrapped
 * response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.ShareInfo

suspend fun fetchShareInfo(params: HashMap<String, Any>): ApiResponse<ShareInfo> = OkRepository.getPrimaryApi().getShareInfo(params)
