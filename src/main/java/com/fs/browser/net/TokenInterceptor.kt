/*
 * Adds identifying headers to every outgoing request: app version, OS release, language, build id,
 * a tag, a unique device id and the caller-supplied source. Values are read fresh on each request,
 * so a language change applies to the next call.
 */
package com.fs.browser.net

import android.os.Build

import com.fs.base_lib.utils.AppUtils
import com.fs.base_lib.utils.DeviceUtils
import com.fs.base_lib.utils.LanguageUtils

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor(private val source: String) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        //添加app版本号参数
        builder.addHeader("x-version", AppUtils.getAppVersionName())
        //添加系统版本参数
        builder.addHeader("x-os", String.format("%s %s", "Android", Build.VERSION.RELEASE))
        //添加多语言参数
        builder.addHeader("x-lang", LanguageUtils.appliedLanguage.language + "-" + LanguageUtils.appliedLanguage.country)
        builder.addHeader("x-device", Build.ID)
        builder.addHeader("x-tag", "YOUR_X_TAG")
        builder.addHeader("uniqueID", DeviceUtils.getUniqueDeviceId())
        // Lets one interceptor class serve clients that report different sources.
        builder.addHeader("source", source)
        return chain.proceed(builder.build())
    }
}
