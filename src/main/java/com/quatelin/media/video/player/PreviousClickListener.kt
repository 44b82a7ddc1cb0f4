/*
 * Moves the player back to the previous video each time the bound view is clicked.
 */
package com.quatelin.media.video.player

import android.view.View

class PreviousClickListener(
    private val anchor: View,
    private val player: NewVideoPlayer
) : View.OnClickListener {

    override fun onClick(targetView: View) {
        player.playPreviousVideo()
    }
}
