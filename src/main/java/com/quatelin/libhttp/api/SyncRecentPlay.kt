/*
 * Forwards the caller's map as-is to the primary API's syncPlayHistory, returning a
 * WebRecordResponseBean result.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.WebRecordResponseBean
import java.util.HashMap

suspend fun syncRecentPlay(map: HashMap<String, Any>): ApiResponse<WebRecordResponseBean> {
    return OkRepository.getPrimaryApi().syncPlayHistory(map)
}
