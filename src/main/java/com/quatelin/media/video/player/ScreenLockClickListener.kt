/*
 * Toggles the player's screen lock each time the bound view is clicked.
 */
package com.quatelin.media.video.player

import android.view.View

class ScreenLockClickListener(
    private val anchor: View,
    private val player: NewVideoPlayer
) : View.OnClickListener {

    override fun onClick(targetView: View) {
        player.toggleScreenLock()
    }
}
