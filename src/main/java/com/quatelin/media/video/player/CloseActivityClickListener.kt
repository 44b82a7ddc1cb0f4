/*
 * On click, finishes the anchor's Activity; a null anchor or a non-Activity context makes the
 * click a no-op.
 */
package com.quatelin.media.video.player

import android.app.Activity
import android.view.View

class CloseActivityClickListener(
    private val anchor: View?
) : View.OnClickListener {

    override fun onClick(targetView: View) {
        (anchor?.context as? Activity)?.finish()
    }
}
