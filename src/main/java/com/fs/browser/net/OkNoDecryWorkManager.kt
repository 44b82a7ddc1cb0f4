/*
 * Builds a second OKBrowserApi client against BEW_BASE_URL whose responses are plain JSON, so it
 * adds logging in place of decryption.
 */
package com.fs.browser.net

import com.fs.net.NetWork

import okhttp3.OkHttpClient

import retrofit2.converter.gson.GsonConverterFactory

object OkNoDecryWorkManager : NetWork() {
    override fun setOkHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Uses the same source value as OKNetWorkManager so the server sees both clients as one
        // source.
        builder.addInterceptor(TokenInterceptor(OKNetWorkManager.Source))
        builder.addInterceptor(getFormattingJsonLogInterceptor())
        return builder
    }

    val newBrowserApi by lazy {
        createApi(OKBrowserApi::class.java, OKNetWorkManager.BEW_BASE_URL, GsonConverterFactory.create())
    }

}
