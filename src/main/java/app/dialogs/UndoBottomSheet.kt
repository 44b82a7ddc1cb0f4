/*
 * Shows a reusable bottom-sheet prompt with a tip text and an undo action, and reports a tap on
 * that action through a callback. The first show call inflates the layout and builds the dialog
 * through createDialog, which also displays it. Later calls reuse the same dialog and binding and
 * only re-show it. dismiss hides the dialog but keeps it for the next show.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.view.View
import app.common.ext.setTextIfChanged
import app.ui.binding.PopSecondTipBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libresource.R
import com.fennevik.browser.history.dialog.SecondTipBottomSheetDialog

/**
 * 撤销操作底部弹窗
 * [SecondTipBottomSheetDialog]
 * @param [activity]
 */
class UndoBottomSheet(var activity: Activity?) {
    var dialog: SecondTipBottomSheetDialog? = null
    var binding: PopSecondTipBinding? = null


    /**
     * 开启底部弹窗
     * @param [tipStr] 描述内容文字
     * @param [chooseBlock] 回调操作，参数为点击哪一个
     */
    fun show(tipStr: String, chooseBlock: (Int) -> Unit) {
        // No explicit show is needed here because createDialog already shows a new dialog while
        // the activity is alive; with a null activity both fields stay null, so every later step
        // does nothing.
        if (dialog == null) {
            binding = activity?.layoutInflater?.let { PopSecondTipBinding.inflate(it) }
            dialog = binding?.root?.let { createDialog(activity, it, true) }
        } else {
            if (activity?.let { ActivityUtils.isActivityAlive(it) } == true) {
                dialog?.show()
            }
        }
        binding?.tvTip.setTextIfChanged(tipStr)
        binding?.tvAction?.setTextIfChanged(activity?.getString(R.string.undo))

        binding?.tvAction?.let {
            // Each show call installs a fresh 500 ms debounced listener, so taps reach the
            // chooseBlock of the latest call, always with 0.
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
     * Create dialog 创建对话框
     *
     * @param context Context
     * @param view View
     * @param cancelable Boolean
     * @param theme Int
     * @return [SecondTipBottomSheetDialog]
     */
    fun createDialog(context: Context?, view: View, cancelable: Boolean = false, theme: Int = 0): SecondTipBottomSheetDialog? {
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
