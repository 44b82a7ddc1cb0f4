/*
 * On click, tells the player's control listener, when one is set, that playback has finished.
 */
package com.quatelin.media.video.player

import android.view.View

class PlayFinishedClickListener(
    private val anchor: View,
    private val player: NewVideoPlayer
) : View.OnClickListener {

    override fun onClick(targetView: View) {
        player.onControlListener?.onPlayFinished()
    }
}
