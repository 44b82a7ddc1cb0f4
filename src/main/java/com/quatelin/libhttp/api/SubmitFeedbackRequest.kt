/*
 * Unlike the calls above, params here hold only strings, and they are forwarded to submitFeedback
 * unchanged.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

/**
 * 提交意见反馈
 */
suspend fun submitFeedbackRequest(params: HashMap<String, String>): ApiResponse<Any>{
    // Nothing is caught here, so any failure from the call propagates to the caller.
    return OkRepository.getPrimaryApi().submitFeedback(params)
}
