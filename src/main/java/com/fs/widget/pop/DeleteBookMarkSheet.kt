/*
 * Shows a bottom-sheet delete confirmation with an optional title and message, a confirm button
 * whose label comes from a string resource, and a cancel button. showDelete inflates the binding
 * and creates the dialog on its first successful call, then reuses that same dialog on later
 * calls, rewriting the texts and reattaching the handlers each time. A dismissal runs either
 * delete or cancel: the buttons detach the dismiss listener before dismissing, so a button press
 * never also triggers the listener's cancel. dismiss closes the dialog only while it is showing.
 */
package com.fs.widget.pop

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes

import com.blankj.utilcode.util.ActivityUtils
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.showViewFix
import com.quatelin.libbase.common.textFix
import com.fs.base_lib.widget.bottomdialog.CusBottomSheetDialog
import com.fs.base_lib.widget.dialog.showBottomDialog
import com.fs.widget.R
import com.fs.widget.databinding.DeleteBookmarkViewBinding

class DeleteBookMarkSheet(var activity: Activity?) {
    var viewBind: DeleteBookmarkViewBinding? = null
    var deleteDialog: CusBottomSheetDialog? = null
    fun showDelete(
        title: String = "",
        content: String = "",
        @StringRes btnNext: Int = R.string.delete,
        delete: () -> Unit,
        cancel: () -> Unit = {}
    ) {
        // If the earlier inflate gave no root, deleteDialog is still null and this branch tries
        // again on the next call.
        if (deleteDialog == null) {
            val layoutInflater = activity?.layoutInflater
            // With a null activity or inflater, viewBind stays null and every later step in this
            // method does nothing.
            viewBind = if (activity != null && layoutInflater != null) {
                DeleteBookmarkViewBinding.inflate(layoutInflater)
            } else {
                null
            }

            viewBind?.root?.let {
                deleteDialog = showBottomDialog(activity, it, true)
            }
        } else {
            // The dialog is shown again only for a live activity, but the texts and handlers below
            // are still updated.
            if (activity?.let { ActivityUtils.isActivityAlive(it) } == true) {
                deleteDialog?.show()
            }
        }
        if (title.isEmpty()) {
            viewBind?.delTitle?.showViewFix(View.GONE)
        } else {
            viewBind?.delTitle?.showViewFix(View.VISIBLE)
            viewBind?.delTitle?.textFix(title)
        }
        viewBind?.delContent?.showViewFix(if (content.isNotEmpty()) View.VISIBLE else View.GONE)
        viewBind?.delContent?.textFix(content)
        activity?.resources?.getText(btnNext)?.let {
            viewBind?.tvNext?.textFix(it)
        }
        // Handlers are replaced on every call, so only the callbacks from the latest showDelete
        // run.
        viewBind?.tvNext.setClick {
            deleteDialog?.setOnDismissListener(null)
            deleteDialog?.dismiss()
            delete()
        }
        viewBind?.tvCancel.setClick {
            deleteDialog?.setOnDismissListener(null)
            deleteDialog?.dismiss()
            cancel()
        }
        // This runs on dismissals not done by either button; each button clears it before its own
        // dismiss.
        deleteDialog?.setOnDismissListener {
            cancel()
        }
    }

    fun dismiss() {
        if (deleteDialog?.isShowing == true) {
            deleteDialog?.dismiss()
        }
    }
}
