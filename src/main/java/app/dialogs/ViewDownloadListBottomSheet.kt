/*
 * Shows a reusable bottom-sheet prompt and reports a tap on its action to a callback, leaving the
 * texts the layout itself provides. The first show builds and displays the dialog through
 * createDialog. Later calls re-show the same instance while the activity is alive, and dismiss
 * only hides it.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.view.View
import app.ui.binding.PopSecondTipBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.fennevik.browser.history.dialog.SecondTipBottomSheetDialog

class ViewDownloadListBottomSheet(var activity: Activity?) {

    var dialog: SecondTipBottomSheetDialog? = null
    var binding: PopSecondTipBinding? = null

    fun show(chooseBlock: (Int) -> Unit) {
        if (dialog == null) {
            binding = activity?.layoutInflater?.let { PopSecondTipBinding.inflate(it) }
            dialog = binding?.root?.let { createDialog(activity, it, true) }
        } else {
            if (activity?.let { ActivityUtils.isActivityAlive(it) } == true) {
                dialog?.show()
            }
        }
        // Debounced click: repeated taps within 500 ms are ignored
        binding?.tvAction?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                chooseBlock(0)
            }
        }
    }

    fun dismiss() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }


    /**
     * Returns null when context is null. Otherwise the dialog gets the view and the cancelable
     * flag and is shown only if that context is a live activity; a dialog created while the
     * activity is not alive stays hidden until a later show call re-shows it.
     */
    fun createDialog(
        context: Context?,
        view: View,
        cancelable: Boolean = false,
        theme: Int = 0
    ): SecondTipBottomSheetDialog? {
        context?.let {
            return SecondTipBottomSheetDialog(it, theme).also { dialog ->
                dialog.setContentView(view)
                dialog.setCancelable(cancelable)
                if (ActivityUtils.isActivityAlive(context)) {
                    dialog.show()
                }
            }
        }
        return null
    }
}
