/*
 * Forwards params unchanged to the primary API's listBrowserHistory and returns the remote web
 * record response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.WebRecordRemoteResponseBean

suspend fun fetchWebHistoryRecord(params: HashMap<String, Any>): ApiResponse<WebRecordRemoteResponseBean> =
    OkRepository.getPrimaryApi().listBrowserHistory(params)
