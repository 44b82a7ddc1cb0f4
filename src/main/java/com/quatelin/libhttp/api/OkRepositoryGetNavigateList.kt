/*
 * Fetches the navigate list from getPrimaryApi(), returned as an ApiResponse of RecommendMoreList.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.RecommendMoreList

suspend fun OkRepository.getNavigateList(): ApiResponse<RecommendMoreList> {
    return getPrimaryApi().getNavigateList()
}
