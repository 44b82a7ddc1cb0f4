/*
 * Closes the sharing activity when clicked, but only while its canNavigateBack flag is true.
 */
package com.quatelin.libparseui.activity

import android.view.View

class BackClickListener(private val anchorView: View, private val activity: QuateLinSharingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.canNavigateBack) {
            activity.finish()
        }
    }
}
