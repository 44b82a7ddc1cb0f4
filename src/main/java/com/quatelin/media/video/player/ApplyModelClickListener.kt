/*
 * Sends the model from getVideoModelByIndex to the control listener's applyVideoModel on click,
 * doing nothing when no listener is set.
 */
package com.quatelin.media.video.player

import android.view.View

class ApplyModelClickListener(
    private val anchor: View,
    private val player: NewVideoPlayer
) : View.OnClickListener {

    override fun onClick(targetView: View) {
        player.onControlListener?.apply {
            applyVideoModel(player.getVideoModelByIndex())
        }
    }
}
