/*
 * Fetches the hot rank list from getPrimaryApi(), taking no request parameters.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.HotRankList

suspend fun OkRepository.getHotRankList(): ApiResponse<HotRankList> {
    return getPrimaryApi().getHotRankList()
}
