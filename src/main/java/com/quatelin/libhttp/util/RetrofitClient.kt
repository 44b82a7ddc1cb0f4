package com.quatelin.libhttp.util

import com.quatelin.libhttp.http.ServerConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit instances of the backend API: JSON bodies through Gson, the header interceptor of
 * OkHttpUtil, and every call (also the absolute time-service URL) sent to ServerConfig's backend.
 * The cloud instance uses the long read timeout for slow jobs such as transcoding.
 */
object RetrofitClient {

    private val api by lazy { build(OkHttpUtil.defaultClient) }

    private val cloud by lazy { build(OkHttpUtil.longTimeoutClient) }

    fun getApiRetrofit(): Retrofit = api

    fun getCloudRetrofit(): Retrofit = cloud

    private fun build(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(ServerConfig.baseUrl)
        .client(client.newBuilder().addInterceptor(ServerConfig.redirectInterceptor).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
