package app.sniffer.event

import com.quatelin.libbase.bean.ResourceInfo

/**
 * 点击浏览器内播放
 */
data class SnifferWebPlayerEvent(val labelID: Long, val resourceInfo: ResourceInfo?)
