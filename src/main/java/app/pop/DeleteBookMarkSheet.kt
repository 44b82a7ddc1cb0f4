package app.pop

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.annotation.StringRes
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setViewVisibility
import app.common.ext.setVisible
import app.mode.showBottomSheet
import app.ui.binding.DeleteBookmarkViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import com.quatelin.libresource.R

/**
 * Holds one lazily built sheet and binding; later calls reuse them and only refresh texts and
 * listeners, so the same view is never inflated twice.
 */
class DeleteBookMarkSheet(var activity: Activity?) {
    var bottomSheet: CusBottomSheetDialog? = null
    var binding: DeleteBookmarkViewBinding? = null
    fun showDeleteSheet(
        title: String = "",
        content: String = "",
        @StringRes deleteTextId: Int = R.string.delete,
        delete: () -> Unit,
        cancel: () -> Unit = {},
    ) {
        // On the first call the sheet comes from showBottomSheet, which shows it; show() is only called
        // for reuse, and only while the activity is still alive.
        if (bottomSheet == null) {
            binding = activity?.layoutInflater?.let { DeleteBookmarkViewBinding.inflate(it) }
            binding?.also {
                bottomSheet = showBottomSheet(activity, it.root, true)
            }
        } else {
            activity?.let {
                if (ActivityUtils.isActivityAlive(it)) {
                    bottomSheet?.show()
                }
            }
        }
        if (TextUtils.isEmpty(title)) {
            binding?.delTitle?.setGone()
        } else {
            binding?.delTitle?.setVisible()
            binding?.delTitle?.setTextIfChanged(title)
        }
        // Visibility is set before the text so an empty content string hides the row rather than
        // leaving a blank gap.
        binding?.delContent?.setViewVisibility(if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE)
        binding?.delContent?.setTextIfChanged(content)
        activity?.resources?.getText(deleteTextId)?.let { text ->
            binding?.tvNext?.setTextIfChanged(text)
        }

        // Listeners are reattached on every call so each click runs the latest delete and cancel
        // lambdas, with 500 ms debouncing against double taps.
        binding?.tvNext?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                bottomSheet?.setOnDismissListener(null)
                bottomSheet?.dismiss()
                delete.invoke()
            }
        }
        binding?.tvCancel?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                bottomSheet?.dismiss()
            }
        }
        // Any dismiss other than the one from the delete button, which clears this listener first,
        // runs cancel once, including the one from the cancel button.
        bottomSheet?.setOnDismissListener {
            cancel.invoke()
        }
    }

    fun dismissSheet() {
        if (bottomSheet?.isShowing == true) {
            bottomSheet?.dismiss()
        }
    }
}
