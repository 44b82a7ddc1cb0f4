/*
 * Moves the player to the next video each time the bound view is clicked.
 */
package com.quatelin.media.video.player

import android.view.View

class NextClickListener(
    private val anchor: View,
    private val player: NewVideoPlayer
) : View.OnClickListener {

    override fun onClick(targetView: View) {
        player.playNextVideo()
    }
}
