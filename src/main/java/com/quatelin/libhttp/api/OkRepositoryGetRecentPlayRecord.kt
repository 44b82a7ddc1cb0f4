/*
 * Forwards the query map unchanged to getPrimaryApi().listPlayHistory, suspending until the
 * RecentPlayRemoteResponseBean response is returned.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.RecentPlayRemoteResponseBean

suspend fun OkRepository.getRecentPlayRecord(map: HashMap<String, Any>): ApiResponse<RecentPlayRemoteResponseBean> {
    return getPrimaryApi().listPlayHistory(map)
}
