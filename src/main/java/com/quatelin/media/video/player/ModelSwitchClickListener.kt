/*
 * On click, reports the model from getVideoModelByIndex to the control listener's onModelSwitched;
 * with no listener set, the click is ignored.
 */
package com.quatelin.media.video.player

import android.view.View

class ModelSwitchClickListener(
    private val anchor: View,
    private val player: NewVideoPlayer
) : View.OnClickListener {

    override fun onClick(targetView: View) {
        player.onControlListener?.apply {
            onModelSwitched(player.getVideoModelByIndex())
        }
    }
}
