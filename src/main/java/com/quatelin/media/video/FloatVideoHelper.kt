/*
 * Ends floating playback by asking GSYVideoManager's shared instance for its current listener. It
 * acts only when that listener is a FloatVideoPlayer, and then tears that player down.
 */
package com.quatelin.media.video

import android.view.ViewGroup
import com.quatelin.media.video.player.FloatVideoPlayer
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * 浮窗播放器：结束浮窗里的播放。
 */
object FloatVideoHelper {

    /**
     * Ends floating playback: the FloatVideoPlayer that owns the shared playback is released and
     * taken off screen. Nothing happens while an inline player owns playback.
     */
    fun release() {
        val player = GSYVideoManager.instance().listener() as? FloatVideoPlayer ?: return
        // The renderer is released before the player. The view is then removed only if its parent
        // is a ViewGroup.
        player.releaseRenderer()
        player.release()
        (player.parent as? ViewGroup)?.removeView(player)
    }
}
