package com.fs.browser.net

import com.fs.room.bean.RecommendMore
import com.fs.net.core.Response
import com.fs.room.entry.RecommendBean

import retrofit2.http.GET

/**
 * Paths are relative to each manager's base URL. OKNetWorkManager decrypts replies,
 * OkNoDecryWorkManager parses them as plain JSON.
 */
interface OKBrowserApi {
    @GET("homeFast")
    suspend fun getList(): Response<MutableList<RecommendBean>>
    
    @GET("index/getNavigateList")
    suspend fun getNavigateList(): Response<MutableList<RecommendMore>>
}
