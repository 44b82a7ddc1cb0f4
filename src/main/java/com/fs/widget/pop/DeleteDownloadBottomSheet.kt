/*
 * Shows a bottom-sheet delete confirmation with an optional title and message, both aligned by a
 * caller-chosen gravity, plus confirm and cancel buttons. showDelete inflates the binding and
 * creates the dialog once, then reuses it on later calls, which reshow it only while the activity
 * is alive. Each call rewrites the texts, gravity and handlers. The buttons clear the dismiss
 * listener before dismissing, so a dismissal runs either delete or cancel. setContent can change
 * the message while the sheet is up, and dismiss closes it only when it is showing.
 */
package com.fs.widget.pop

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes

import com.blankj.utilcode.util.ActivityUtils
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.showViewFix
import com.quatelin.libbase.common.textFix
import com.fs.base_lib.widget.bottomdialog.CusBottomSheetDialog
import com.fs.base_lib.widget.dialog.showBottomDialog
import com.fs.widget.R
import com.fs.widget.databinding.DeleteVideoViewBinding

class DeleteDownloadBottomSheet(var activity: Activity?) {
    var viewBind: DeleteVideoViewBinding? = null
    var deleteDialog: CusBottomSheetDialog? = null

    fun dismiss() {
        if (deleteDialog?.isShowing == true) {
            deleteDialog?.dismiss()
        }
    }

    /**
     * Makes the message visible even if showDelete hid it because content was empty; before the
     * first inflate viewBind is null and nothing happens.
     */
    fun setContent(content: String) {
        viewBind?.delContent?.showViewFix(View.VISIBLE)
        viewBind?.delContent?.textFix(content)
    }

    fun showDelete(
        title: String = "",
        content: String = "",
        @StringRes btnNext: Int = R.string.delete,
        delete: () -> Unit,
        cancel: () -> Unit = {},
        gravity: Int = Gravity.START
    ) {
        // A failed inflate leaves deleteDialog null, so the next call tries to build it again.
        if (deleteDialog == null) {
            val layoutInflater = activity?.layoutInflater
            viewBind = if (activity != null && layoutInflater != null) {
                DeleteVideoViewBinding.inflate(layoutInflater)
            } else {
                null
            }

            viewBind?.root?.let {
                deleteDialog = showBottomDialog(activity, it, true)
            }
        } else {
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
        // Gravity is set on every call and defaults to Gravity.START, so a gravity from an earlier
        // call is not kept; it is set even while the title is hidden.
        viewBind?.delTitle?.gravity = gravity

        viewBind?.delContent?.showViewFix(if (content.isNotEmpty()) View.VISIBLE else View.GONE)
        viewBind?.delContent?.textFix(content)
        viewBind?.delContent?.gravity = gravity
        activity?.resources?.getText(btnNext)?.let {
            viewBind?.tvNext?.textFix(it)
        }
        // Reassigned on each call, so the latest delete and cancel lambdas are the ones that run.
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
        // Fires on dismissals other than those made by the buttons, which clear it first.
        deleteDialog?.setOnDismissListener {
            cancel()
        }
    }
}
