/*
 * Forwards the caller's map as-is to the primary API's syncBrowserHistory; the result type matches
 * syncRecentPlay.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.WebRecordResponseBean
import java.util.HashMap

suspend fun syncWebHistoryRecord(map: HashMap<String, Any>): ApiResponse<WebRecordResponseBean> {
    return OkRepository.getPrimaryApi().syncBrowserHistory(map)
}
