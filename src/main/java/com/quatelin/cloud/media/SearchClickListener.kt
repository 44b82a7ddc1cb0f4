/*
 * Replays each click on the activity binding's flSearchImg view, so that view's own listener runs.
 */
package com.quatelin.cloud.media

import android.view.View

internal class SearchClickListener(
    private val view: View,
    private val activity: CloudMediaActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding.flSearchImg.performClick()
    }
}
