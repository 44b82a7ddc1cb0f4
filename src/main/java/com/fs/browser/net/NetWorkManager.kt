/*
 * Builds Retrofit clients for the main browser API, sending the application's source value in each
 * request's headers. Both lazy instances share one interface and base URL but use different
 * converters: scalars for raw strings, and the custom factory for the other.
 */
package com.fs.browser.net

import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.utils.LogUtils
import com.fs.net.CusConverterFactory
import com.fs.net.NetWork

import okhttp3.OkHttpClient

import retrofit2.converter.scalars.ScalarsConverterFactory

object NetWorkManager : NetWork() {

    private const val BASE_URL = "https://api.alpha.example/api/"

    override fun setOkHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        LogUtils.eTag("net--", "setOkHttpClient source: " + BaseApplication.source)
        // BaseApplication.source is read when the client is built, not per request.
        builder.addInterceptor(TokenInterceptor(BaseApplication.source))
        return builder
    }

    val browserStrApi by lazy {
        createApi(BrowserApi::class.java, BASE_URL, ScalarsConverterFactory.create())
    }

    val settingStrApi by lazy {
        createApi(BrowserApi::class.java, BASE_URL, CusConverterFactory.create())
    }
}
