/*
 * Passes the map to the primary API's syncBookmarks and returns its response, typed with
 * WebRecordResponseBean.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.WebRecordResponseBean

suspend fun syncBookMarkRecord(map: HashMap<String, Any>): ApiResponse<WebRecordResponseBean> = OkRepository.getPrimaryApi().syncBookmarks(map)
