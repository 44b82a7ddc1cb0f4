/*
 * Serializable result for one parsed page: status, title, href, user agent, error text and its
 * media links.
 */
package com.quatelin.libparse.bean

import java.io.Serializable

data class JsMedia(
    var session: String?,
    var status: Int?,//是否前端解析成功(0:解析中|1:成功|2:失败|3:引导点击)
    var title: String?,
    var href: String?,
    var errorMessage: String?,
    var userAgent: String?,
    var links: List<MediaItem>?
) : Serializable {
    companion object {
        const val TYPE_IMAGE = "image"
        const val TYPE_VIDEO = "video"

        /**
         * Codes for status; nothing here enforces them, since status stays a nullable Int.
         */
        const val STATUS_LOADING = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_FAILED = 2
        const val STATUS_CLICK = 3
    }
}
