/*
 * Asks the activity to reload its folder each time the view is clicked.
 */
package com.quatelin.libparseui.activity

import android.view.View

class ReloadClickListener(private val anchorView: View, private val activity: QuateLinSharingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.reloadFolder()
    }

}
