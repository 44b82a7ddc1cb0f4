package com.quatelin.libhttp.http.interceptor

import com.blankj.utilcode.util.LogUtils
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Logs each call under [tag] when [isDebug]: the request line and response status, and with
 * Level.BODY the request body and the response body (read through peekBody, so the caller still
 * gets the whole body).
 */
class HttpLoggingInterceptor(private val tag: String, private val isDebug: Boolean) : Interceptor {

    enum class Level { NONE, BASIC, BODY }

    var level: Level = Level.BASIC

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!isDebug || level == Level.NONE) return chain.proceed(request)
        LogUtils.dTag(tag, "--> ${request.method} ${request.url}")
        if (level == Level.BODY) {
            request.body?.let { body -> LogUtils.dTag(tag, Buffer().also { body.writeTo(it) }.readUtf8()) }
        }
        val response = chain.proceed(request)
        LogUtils.dTag(tag, "<-- ${response.code} ${request.url}")
        if (level == Level.BODY) {
            LogUtils.dTag(tag, response.peekBody(Long.MAX_VALUE).string())
        }
        return response
    }
}
