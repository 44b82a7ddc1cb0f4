/*
 * Fetches recommendations via getPrimaryApi().getHomeRecommendations, taking no parameters and
 * returning RecommendBeanList.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.RecommendBeanList

suspend fun OkRepository.getRecommendList(): ApiResponse<RecommendBeanList> {
    return getPrimaryApi().getHomeRecommendations()
}
