/*
 * On click, opens the given url through CommonRouter with the "player" source, then finishes the
 * player's Activity; a null url is passed as an empty string.
 */
package com.quatelin.media.video.player

import android.app.Activity
import android.view.View
import router.CommonRouter

class ExitToCommonClickListener(
    private val anchor: View,
    private val player: NewVideoPlayer,
    private val url: String?
) : View.OnClickListener {

    override fun onClick(targetView: View) {
        player.context.also { context ->
            CommonRouter.openUrlAndGoMain(context, url ?: "", "player")
            (context as? Activity)?.finish()
        }
    }
}
