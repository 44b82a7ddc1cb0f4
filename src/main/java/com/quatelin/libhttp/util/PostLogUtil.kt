package com.quatelin.libhttp.util

/**
 * Posts a log record (a JSON text) to the server as a "vip_log" event.
 */
object PostLogUtil {

    fun postLog(content: String) {
        PostTrackUtil.trackEvent("vip_log", content)
    }
}
