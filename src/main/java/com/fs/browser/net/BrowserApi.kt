/*
 * Declares the Retrofit suspend endpoints for the main browser service, each resolved against the
 * base URL supplied by the NetWork manager that creates it.
 */
package com.fs.browser.net

import com.fs.net.core.Response
import com.fs.room.bean.UpdateBean

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BrowserApi {

    /**
     * Returns the raw body as a String, so it needs a scalars converter, as in browserStrApi.
     */
    @GET("index/getList")
    suspend fun callResultWithMapFlowable(): String

    @GET("app/upgrade")
    suspend fun checkUpDate(
        @Query("versioncode") versioncode: Int
    ): Response<UpdateBean>

    @POST("feedbook/add")
    suspend fun feedback(@Body body: RequestBody): Response<String>

}
