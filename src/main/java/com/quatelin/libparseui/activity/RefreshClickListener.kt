/*
 * Asks the activity to refresh its sharing info when clicked, passing true.
 */
package com.quatelin.libparseui.activity

import android.view.View

class RefreshClickListener(private val anchorView: View, private val activity: QuateLinSharingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.refreshSharingInfo(true)
    }

}
