package com.fs.media.video.player.ab

/**
 * Both callbacks have empty default bodies, so implementers override only what they need.
 */
interface AbRepeatCallBack {

    fun abSeekTo(progress: Long) {}

    fun onAbRepeat(start: Long, end: Long) {}
}
