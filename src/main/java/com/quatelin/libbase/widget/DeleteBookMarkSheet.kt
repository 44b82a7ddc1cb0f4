/*
 * Shows a bottom-sheet confirmation with an optional title, optional body text and a configurable
 * confirm label, then runs the caller's delete or cancel callback. The binding and dialog are
 * built on the first showDialog call and kept, so each later call rebinds the text and click
 * handlers on the same views. The two button handlers clear the dismiss listener before
 * dismissing, so only their own callback runs; any other dismissal runs cancel.
 */
package com.quatelin.libbase.widget

import android.app.Activity
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import com.quatelin.libresource.R
import app.mode.showBottomSheet
import app.binding.DeleteBookmarkViewBinding
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible

class DeleteBookMarkSheet(
    var activity: Activity?,
) {
    var binding: DeleteBookmarkViewBinding? = null
    var dialog: CusBottomSheetDialog? = null

    fun showDialog(
        title: String = "",
        content: String = "",
        @StringRes endResId: Int = R.string.delete,
        delete: () -> Unit,
        cancel: () -> Unit = {},
    ) {
        // On first call the dialog is created and shown by showBottomSheet; later calls only
        // re-show it while the activity is alive.
        if (dialog == null) {
            // With a null activity the binding stays null, so no dialog is made and every later
            // binding step is skipped; the next call tries again because dialog is still null.
            binding = activity?.layoutInflater?.let { DeleteBookmarkViewBinding.inflate(it) }
            binding?.root?.let { dialog = showBottomSheet(activity, it, true) }
        } else {
            val current = activity
            if (current != null && ActivityUtils.isActivityAlive(current))
                dialog?.show()
        }
        if (TextUtils.isEmpty(title)) {
            binding?.delTitle?.setGone()
        } else {
            binding?.delTitle?.setVisible()
            binding?.delTitle?.setTextIfChanged(title)
        }
        binding?.delContent?.isVisible = content.isNotEmpty()
        binding?.delContent?.setTextIfChanged(content)
        activity?.resources?.getText(endResId)?.let { binding?.nextButton?.setTextIfChanged(it) }
        binding?.nextButton?.let {
            // A tap within 500 ms of an accepted tap is ignored.
            ClickUtils.applySingleDebouncing(it, 500L) {
                // Cleared first, otherwise dismiss() would fire the listener and run cancel after
                // delete.
                dialog?.setOnDismissListener(null)
                dialog?.dismiss()
                delete()
            }
        }
        binding?.cancelButton?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                dialog?.setOnDismissListener(null)
                dialog?.dismiss()
                cancel()
            }
        }
        // Dismissals other than those made by the buttons, which clear this first, run cancel.
        dialog?.setOnDismissListener { cancel() }
    }

    fun dismiss() {
        // The dismiss listener from showDialog stays set, so closing here runs cancel.
        if (dialog?.isShowing == true)
            dialog?.dismiss()
    }

}
