/*
 * On click, hides all player widgets, then opens the more-settings panel with the current speed
 * and the model from getVideoModelByIndex.
 */
package com.quatelin.media.video.player

import android.view.View

class SpeedClickListener(
    private val anchor: View,
    private val player: NewVideoPlayer
) : View.OnClickListener {

    override fun onClick(targetView: View) {
        player.hideAllWidget()
        player.showMoreSettings(
            player.getCurrentSpeed(),
            player.getVideoModelByIndex()
        )
    }
}
