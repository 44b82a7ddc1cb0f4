/*
 * Forwards the map to the primary API's setUploadStatus and returns its response, typed with a
 * SetStatusResponse payload.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.SetStatusResponse

suspend fun setUploadStatus(map: HashMap<String, Any>): ApiResponse<SetStatusResponse> =
        OkRepository.getPrimaryApi().setUploadStatus(map)
