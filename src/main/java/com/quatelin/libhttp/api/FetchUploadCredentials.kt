/*
 * Forwards params unchanged to the primary API's getUploadCredentials and returns its wrapped
 * result.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.UploadCredentials

suspend fun fetchUploadCredentials(params: HashMap<String, Any>): ApiResponse<UploadCredentials> =
    OkRepository.getPrimaryApi().getUploadCredentials(params)
