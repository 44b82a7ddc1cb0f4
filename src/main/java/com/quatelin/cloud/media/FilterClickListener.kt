/*
 * Click listener that has the activity show its filter popup on each click.
 */
package com.quatelin.cloud.media

import android.view.View

internal class FilterClickListener(
    private val view: View,
    private val activity: CloudMediaActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showFilterPop()
    }
}
