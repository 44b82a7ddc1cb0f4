/*
 * Shows the extract code dialog when clicked, creating it only once and storing it in the
 * activity's loadingDialog so later clicks reuse the same instance.
 */
package com.quatelin.libparseui.activity

import android.view.View
import com.quatelin.libparseui.dialog.CodeEvent

class ExtractCodeDialogClickListener(private val anchorView: View, private val activity: QuateLinSharingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = CodeEvent(activity = activity, ExtractCodeEnteredListener(activity))
        }
        activity.loadingDialog?.show()
    }

}
