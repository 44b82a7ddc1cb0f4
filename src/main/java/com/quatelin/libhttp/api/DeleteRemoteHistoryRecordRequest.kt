/*
 * Suspending wrapper that hands the params map straight to the primary API's deleteBrowserHistory
 * call.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

/**
 * 删除云端历史记录
 */
suspend fun deleteRemoteHistoryRecordRequest(params: HashMap<String, Any>): ApiResponse<Any>{
    return OkRepository.getPrimaryApi().deleteBrowserHistory(params)
}
