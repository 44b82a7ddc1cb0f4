/*
 * Event pairing a label ID and one of the TYPE_* state codes with optional resource info.
 */
package app.sniffer.event

import com.quatelin.libbase.bean.ResourceInfo

/**
 * 点击了网页视频
 */

data class SnifferWebClickEvent(val labelID: Long, val type: Int, val resourceInfo: ResourceInfo?) {
    companion object {
        //空 和 暂停
        const val TYPE_NONE = 0
        const val TYPE_PAUSE = 1
        const val TYPE_PLAY = 2
    }
}
