/*
 * Suspends while the primary API fetches community activity detail, passing the params map through
 * without checks.
 */
package com.quatelin.libhttp.api

import com.quatelin.libbase.bean.CommunityActDetail
import com.quatelin.libhttp.bean.ApiResponse

/**
 * 获取社区活动详情
 */
suspend fun getCommunityActivityDetailRequest(params: HashMap<String, Any>): ApiResponse<CommunityActDetail>{
    return OkRepository.getPrimaryApi().getCommunityActivityDetail(params)
}
