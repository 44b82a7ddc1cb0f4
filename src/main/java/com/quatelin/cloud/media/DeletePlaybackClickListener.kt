/*
 * Each click asks the activity to delete its play record through deletePlayRecord.
 */
package com.quatelin.cloud.media

import android.view.View

class DeletePlaybackClickListener(
    private val view: View,
    private val activity: CloudMediaActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.deletePlayRecord()
    }
}
