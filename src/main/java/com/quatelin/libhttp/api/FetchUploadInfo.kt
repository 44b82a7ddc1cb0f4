/*
 * Forwards params to the primary API's getUploadInfo, returning an UploadInfoList-wrapped
 * response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.UploadInfoList

suspend fun fetchUploadInfo(params: HashMap<String, Any>): ApiResponse<UploadInfoList> = OkRepository.getPrimaryApi().getUploadInfo(params)
