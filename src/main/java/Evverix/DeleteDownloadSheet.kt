/*
 * Shows a bottom-sheet confirmation with a title, a message and delete and cancel buttons, and
 * reports the choice through the callbacks passed to show. The first show inflates the view
 * binding and creates the dialog. Later calls reuse both and only reshow the dialog, then rebind
 * the texts and click handlers each time. Delete and cancel clear the dismiss listener before
 * dismissing, so each choice fires exactly one callback, while any other dismissal ends in cancel.
 */
package Evverix

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import androidx.core.view.isVisible
import app.binding.DeleteVideoBinding
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import app.mode.showBottomSheet
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import com.quatelin.libresource.R

class DeleteDownloadSheet(var activity: Activity?) {
    var dialog: CusBottomSheetDialog? = null
    var binding: DeleteVideoBinding? = null
    /**
     * Forces the message visible even when content is empty, unlike show, which hides an empty
     * message.
     */
    fun setContent(content: String) {
        binding?.delContent?.setVisible()
        binding?.delContent?.setTextIfChanged(content)
    }

    fun dismiss() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    fun show(
        title: String = "",
        content: String = "",
        deleteTextRes: Int = R.string.delete,
        delete: () -> Unit,
        cancel: () -> Unit = { },
        gravity: Int=Gravity.START
    ) {
        // When activity is null or has no inflater, binding and dialog stay null, so every later
        // step is skipped and the next show tries again.
        if (dialog == null) {
            binding = activity?.takeIf { _ ->
                activity != null && activity?.layoutInflater != null
            }?.let { activity ->
                activity.layoutInflater?.let { layoutInflater ->
                    DeleteVideoBinding.inflate(layoutInflater)
                }
            }
            dialog = binding?.root?.let { rootView ->
                showBottomSheet(activity, rootView, true, R.style.mxx_tran_app_dialog)
            }
        } else {
            // The dialog is reshown only while the activity is alive; otherwise the texts are
            // still rebound on the hidden sheet.
            if (activity != null && ActivityUtils.isActivityAlive(activity)) {
                dialog?.show()
            }
        }
        if (TextUtils.isEmpty(title)) {
            binding?.delTitle?.setGone()
        } else {
            binding?.delTitle?.setVisible()
            binding?.delTitle?.setTextIfChanged(title)
        }
        binding?.delTitle?.gravity=gravity
        binding?.delContent?.isVisible = content.isNotEmpty()
        binding?.delContent?.setTextIfChanged(content)
        binding?.delContent?.gravity=gravity
        activity?.resources?.getText(deleteTextRes)?.let { text ->
            binding?.tvNext?.setTextIfChanged(text)
        }
        binding?.tvNext?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                // Cleared first so that dismissing does not also run cancel through the listener
                // set below; the next show sets that listener again.
                dialog?.setOnDismissListener(null)
                dialog?.dismiss()
                delete()
            }
        }
        binding?.tvCancel?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                dialog?.setOnDismissListener(null)
                dialog?.dismiss()
                cancel()
            }
        }
        // Dismissing by back or an outside tap reaches cancel.
        dialog?.setOnDismissListener {
            cancel()
        }
    }
}
