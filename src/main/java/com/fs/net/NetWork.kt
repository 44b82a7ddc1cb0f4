/*
 * Builds Retrofit service proxies on top of a freshly configured OkHttpClient. Each createApi call
 * starts a builder from the timeout fields and the shared disk cache, passes it through the
 * subclass hook setOkHttpClient for extra settings, builds the client, and wraps it in a Retrofit
 * with an RxJava3 call adapter and an optional converter factory. Timeout fields are read at call
 * time, so changing them affects only APIs created afterwards.
 */
package com.fs.net

import com.blankj.utilcode.util.PathUtils
import com.fs.net.interceptor.HttpLogInterceptor
import com.fs.net.interceptor.HttpLogger
import java.io.File
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

abstract class NetWork {

    /**
     * Timeouts are in seconds; READ_TIME reaches the builder through the readTime parameter.
     */
    var CONNECT_TIME = 15L

    var WRITE_TIME = 15L

    var READ_TIME = 15L

    val logger by lazy {
        HttpLogger()
    }

    val formattingJsonLogInterceptor: HttpLogInterceptor by lazy {
        HttpLogInterceptor(logger).apply { setLevel(HttpLogInterceptor.Level.BODY) }
    }

    private val cache: Cache by lazy {
        // A 100 MB disk cache (1024 * 1024 * 100 = 104,857,600 bytes) in the app's code cache
        // directory, created once and shared by every client this instance builds.
        Cache(File(PathUtils.getInternalAppCodeCacheDir()), (1024 * 1024 * 100).toLong())
    }

    private fun getRetrofit(
        okc: OkHttpClient,
        baseUrl: String,
        factory: Converter.Factory? = null
    ): Retrofit {
        return Retrofit.Builder().apply {
            addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            baseUrl(baseUrl)
            client(okc)
            factory?.let {
                addConverterFactory(it)
            }
        }.build()
    }

    /**
     * Failed connections are not retried, and Proxy.NO_PROXY forces direct connections whatever
     * the system proxy settings are.
     */
    private fun okHttpBuilder(readTime: Long): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
            .readTimeout(readTime, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIME, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .proxy(Proxy.NO_PROXY)
    }

    /**
     * 创建Api
     */
    @Synchronized
    @JvmOverloads
    fun <T> createApi(
        clazz: Class<T>,
        baseUrl: String,
        factory: Converter.Factory? = null
    ): T {
        return getRetrofit(getOkHttpClient(), baseUrl, factory).create(clazz)
    }

    abstract fun setOkHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder

    private fun getOkHttpClient() = setOkHttpClient(okHttpBuilder(READ_TIME)).build()
}
