/*
 * Click listener that finishes the activity, closing the screen on each click.
 */
package com.quatelin.cloud.media

import android.view.View

internal class CloseClickListener(
    private val view: View,
    private val activity: CloudMediaActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
