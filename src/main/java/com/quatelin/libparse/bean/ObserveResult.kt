/*
 * Holds what was observed about one media element: its source addresses, page title and address,
 * cookie, referer, playback position, duration, thumbnail and pixel size, as a serializable value.
 */
package com.quatelin.libparse.bean

import java.io.Serializable

data class ObserveResult(
    val tagId: String = "",
    val src: String?,
    val realSrc: String?,
    val pageTitle: String = "",
    val pageSrc: String = "",
    val cookie: String = "",
    val referer: String = "",
    val videoUpdateTime: Float = 0F,
    val duration: Float = 0F,
    val thumb: String?,
    val width: Int = 0,
    val height: Int = 0,
) : Serializable {
    /**
     * Lists every constructor property in declaration order, in the same form a data class
     * generates.
     */
    override fun toString(): String {
        return "ObserveResult(tagId=$tagId, src=$src, realSrc=$realSrc, pageTitle=$pageTitle, pageSrc=$pageSrc, cookie=$cookie, referer=$referer, videoUpdateTime=$videoUpdateTime, duration=$duration, thumb=$thumb, width=$width, height=$height)"
    }
}
