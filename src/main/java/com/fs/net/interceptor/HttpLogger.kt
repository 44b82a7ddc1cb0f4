/*
 * Sends each line of the HTTP log to LogUtils at debug level.
 */
package com.fs.net.interceptor

import com.blankj.utilcode.util.LogUtils

/**
 * Where HttpLogInterceptor writes: the debug log under the tag "HttpLog".
 */
class HttpLogger {
    fun log(message: String) {
        LogUtils.dTag("HttpLog", message)
    }
}
