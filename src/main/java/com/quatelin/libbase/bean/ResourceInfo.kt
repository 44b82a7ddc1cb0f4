/*
 * Describes one video resource: its address, page, size, request headers, thumbnail and playback
 * position, plus a state string that is compared against the event names in the companion object.
 */
package com.quatelin.libbase.bean

import java.io.Serializable

data class ResourceInfo(
    var videoId: String = "", // 视频ID
    var name: String = "", // 视频名称
    var src: String = "", // 视频地址
    var pageSrc: String = "", // 网页地址
    var width: Int = 0, // 视频宽度
    var height: Int = 0, // 视频高度
    var cookie: String = "", // cookie
    var referer: String = "", // referer
    var thumb: String = "", // 视频缩略图
    var currentTime: Long = 0,
    var state: String = "",
    var duration: Float = 0.0f,
    var rate: Float = 1.0f,
    var userAgent: String = ""
) : Serializable {
    /**
     * The state values are lowercase media event names and are matched by exact string.
     */
    companion object {
        const val STATE_ADD = "add" // 视频添加
        const val STATE_REMOVE = "remove" // 视频移除
        const val STATE_LOAD_START = "loadstart" // 开始
        const val STATE_DURATION_CHANGE = "durationchange" // 时长改变
        const val STATE_EMPTY = "emptied" // 清空
        const val STATE_TIME_UPDATE = "timeupdate" // 改变当前播放时间
        const val STATE_PLAY = "play" // 播放
        const val STATE_PAUSE = "pause" // 暂停
        const val STATE_SEEKING = "seeking" // 拖动
        const val STATE_SEEKED = "seeked" // 拖动完成
        const val STATE_PLAYING = "playing" // 播放中
        const val STATE_ABORT = "abort"
        const val STATE_ENDED = "ended"
        const val STATE_WAITING = "waiting"
    }

    /**
     * Every state except timeupdate counts as a play state, including the empty default; for
     * example "pause" gives true.
     */
    val isPlayState: Boolean
        get() = state != STATE_TIME_UPDATE
}
