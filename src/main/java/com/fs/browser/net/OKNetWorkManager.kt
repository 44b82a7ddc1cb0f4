package com.fs.browser.net

import com.fs.net.NetWork

import okhttp3.OkHttpClient

import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Gson-based client for the recommendation API, whose responses arrive encrypted.
 */
object OKNetWorkManager : NetWork() {
    const val Source = "okbrowser"
    const val BaseUrlCdnImg = "https://cdn.beta.example"
    const val BASE_URL:String = "${BaseUrlCdnImg}/api/"
    const val BEW_BASE_URL:String = "https://gamma.example/"

    override fun setOkHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.addInterceptor(TokenInterceptor(Source))
        // Added after TokenInterceptor, so it wraps the network call and hands decrypted text back
        // to it and to Gson.
        builder.addInterceptor(DecryptInterceptor())
        return builder
    }

    val okBrowserApi by lazy {
        createApi(OKBrowserApi::class.java, BASE_URL, GsonConverterFactory.create())
    }
}
