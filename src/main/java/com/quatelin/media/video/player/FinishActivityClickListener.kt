/*
 * Finishes the Activity behind the player's context on click; a context that is not an Activity is
 * ignored.
 */
package com.quatelin.media.video.player

import android.app.Activity
import android.view.View

class FinishActivityClickListener(
    private val anchor: View,
    private val player: NewVideoPlayer
) : View.OnClickListener {

    override fun onClick(targetView: View) {
        (player.context as? Activity)?.finish()
    }
}
