/*
 * On click, starts the player's control-dismiss timer, then tells the control listener, if one is
 * set, that playback started.
 */
package com.quatelin.media.video.player

import android.view.View

class DismissTimerClickListener(
    private val anchor: View,
    private val player: NewVideoPlayer
) : View.OnClickListener {

    override fun onClick(targetView: View) {
        player.startDismissControlViewTimer()
        player.onControlListener?.onPlayerStart()
    }
}
