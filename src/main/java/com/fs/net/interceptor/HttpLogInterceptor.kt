/*
 * Logs OkHttp traffic at a chosen detail level, writing every line through the HttpLogger it was
 * given.
 */
package com.fs.net.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Logs each request and its response through the logger: the request line and status at BASIC,
 * the headers as well at HEADERS, and the bodies as well at BODY.
 */
class HttpLogInterceptor(private val logger: HttpLogger) : Interceptor {
    enum class Level { NONE, BASIC, HEADERS, BODY }

    /**
     * Starts at NONE, so nothing is logged until setLevel is called.
     */
    private var level = Level.NONE

    fun setLevel(level: Level): HttpLogInterceptor {
        this.level = level
        // Returns itself so the level can be set inline while building the client.
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) return chain.proceed(request)
        logger.log("--> ${request.method} ${request.url}")
        // The enum order NONE, BASIC, HEADERS, BODY makes this true for HEADERS and BODY.
        if (level >= Level.HEADERS) logger.log(request.headers.toString())
        if (level == Level.BODY) {
            request.body?.let { body ->
                val buffer = Buffer()
                body.writeTo(buffer)
                logger.log(buffer.readUtf8())
            }
        }
        val start = System.nanoTime()
        val response = chain.proceed(request)
        // Elapsed time in whole milliseconds; e.g. 250,400,000 ns gives 250 ms.
        val ms = (System.nanoTime() - start) / 1_000_000
        logger.log("<-- ${response.code} ${response.request.url} (${ms}ms)")
        if (level >= Level.HEADERS) logger.log(response.headers.toString())
        // peekBody copies at most 1 MiB, leaving the response body unread for the caller.
        if (level == Level.BODY) logger.log(response.peekBody(1024L * 1024L).string())
        return response
    }
}
