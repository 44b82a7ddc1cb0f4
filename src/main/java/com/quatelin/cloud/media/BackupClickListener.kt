/*
 * Click listener that forwards every click to the activity's backupMedia method.
 */
package com.quatelin.cloud.media

import android.view.View

class BackupClickListener(
    private val view: View,
    private val activity: CloudMediaActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.backupMedia()
    }
}
