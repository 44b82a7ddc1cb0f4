package com.quatelin.libhttp.http

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor

/**
 * Where the backend is. The system property [PROPERTY] (e.g. -Dbackend.url=http://127.0.0.1:8866/)
 * names it; without it the backend is looked for on this machine at [DEFAULT_URL]. Every backend
 * address the code names (API, WebSocket, time service) is sent there, path and query kept.
 */
object ServerConfig {

    const val PROPERTY = "backend.url"
    const val DEFAULT_URL = "http://127.0.0.1:8866/"

    val baseUrl: HttpUrl
        get() = (System.getProperty(PROPERTY) ?: DEFAULT_URL).toHttpUrl()

    val apiHost: String
        get() = baseUrl.host

    val wsHost: String
        get() = baseUrl.host

    /** [url] with the scheme, host and port of the backend, path and query kept. */
    fun redirect(url: HttpUrl): HttpUrl {
        val base = baseUrl
        return url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
    }

    /** Sends every request of a client to the backend. */
    val redirectInterceptor = Interceptor { chain ->
        val request = chain.request()
        chain.proceed(request.newBuilder().url(redirect(request.url)).build())
    }
}
