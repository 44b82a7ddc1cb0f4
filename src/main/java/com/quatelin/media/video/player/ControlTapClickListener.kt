/*
 * On a tap, hides all player widgets, then tells the control listener it was dismissed in full
 * landscape mode, or that it is preparing in any other mode.
 */
package com.quatelin.media.video.player

import android.view.View

class ControlTapClickListener(
    private val anchor: View,
    private val player: NewVideoPlayer
) : View.OnClickListener {

    override fun onClick(targetView: View) {
        player.hideAllWidget()
        if (player.isFullLandMode()) {
            player.onControlListener?.onDismissed()
        } else {
            player.onControlListener?.onPreparing()
        }
    }
}
