package com.quatelin.libhttp.util

import config.Config
import com.quatelin.libhttp.http.interceptor.HttpLoggingInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.fenroto.HeaderInterceptor
import okhttp3.Dispatcher
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.net.Proxy
import java.util.concurrent.TimeUnit

/**
 * @Description :* okhttp
 */
object OkHttpUtil {

    // 默认 OkHttp 实例（使用配置）
    val defaultClient: OkHttpClient by lazy { buildDefaultClient() }

    // 长超时专用 OkHttp 实例
    val longTimeoutClient: OkHttpClient by lazy { buildLongTimeoutClient() }

    // session 专用 OkHttp 实例（不携带请求头拦截器）
    val sessionClient: OkHttpClient by lazy { buildSessionClient() }

    /**
     * Each lazy client is built once on first access; the other two are derived from this one and
     * share its interceptors and dispatcher.
     */
    private fun buildDefaultClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .callTimeout(15, TimeUnit.SECONDS)

        // 添加请求头拦截器
        builder.addInterceptor(HeaderInterceptor())

        // With BODY level, whole request and response bodies are read and logged, which slows
        // large transfers.
        if (Config.debugLogging){
            // 添加日志拦截器（Debug 模式下使用）
            val loggingInterceptor = HttpLoggingInterceptor("XDHttp", true).apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            builder.addInterceptor(loggingInterceptor)
        }

        // 配置代理
        if (!Config.useProxy) {
            // Proxy.NO_PROXY makes OkHttp ignore any system proxy setting.
            builder.proxy(Proxy.NO_PROXY)
        }

        // 设置 Dispatcher
        val dispatcher = Dispatcher().apply {
            // At most 32 calls run at once, and 12 per host; further calls wait in the queue.
            maxRequests = 32
            maxRequestsPerHost = 12
        }
        builder.dispatcher(dispatcher)

        return builder.build()
    }


    /**
     * readTimeout is raised, and callTimeout is disabled so the whole call is not capped at the
     * default client's 15 seconds.
     */
    private fun buildLongTimeoutClient(): OkHttpClient {
        return defaultClient.newBuilder()
            .readTimeout(60, TimeUnit.SECONDS)
            .callTimeout(0, TimeUnit.SECONDS)
            .build()
    }

    /**
     * callTimeout is disabled too, so the default client's 15 seconds do not end a call before the
     * longer read and write timeouts are reached.
     */
    private fun buildSessionClient(): OkHttpClient {
        val builder = defaultClient.newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .callTimeout(0, TimeUnit.SECONDS)

        // 移除请求头拦截器
        builder.interceptors().removeIf { it is HeaderInterceptor }

        return builder.build()
    }

    /**
     * 发起 GET 请求（使用默认客户端）
     * @param url 请求地址
     * @param headers 请求头
     */
    suspend fun get(
        url: String,
        headers: Headers
    ): Response = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(url)
            .headers(headers)
            .get()
            .build()
        // execute() blocks, so it runs on Dispatchers.IO; the caller must close the Response.
        defaultClient.newCall(request).execute()
    }

    /**
     * 发起 POST 请求（使用默认客户端）
     * @param url 请求地址
     * @param headers 请求头
     * @param body 请求体
     */
    suspend fun post(
        url: String,
        headers: Headers,
        body: RequestBody? = null
    ): Response = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(url)
            .headers(headers)
            .post(body ?: FormBody.Builder().build()) // 空 body 的默认处理
            .build()
        defaultClient.newCall(request).execute()
    }
}
