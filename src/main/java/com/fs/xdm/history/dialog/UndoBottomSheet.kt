/*
 * Keeps one bottom-sheet dialog built from PopSecondTipBinding and reuses it across calls. The
 * first showDialog call inflates the layout and creates the dialog, and createDialog shows it at
 * once. Later calls only show the stored dialog again, and only while the activity is alive. Each
 * call rewrites the tip and action texts and installs a new action block that reports 0.
 */
package com.fs.xdm.history.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import com.fs.base_lib.utils.ActivityUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.textFix
import com.fs.xdm.R
import com.fs.xdm.databinding.PopSecondTipBinding

class UndoBottomSheet(var activity: Activity?) {

    var addDialog: SecondTipBottomSheetDialog? = null
    var viewBind: PopSecondTipBinding? = null

    fun createDialog(
        activity: Context?,
        view: View?,
        cancel: Boolean = false,
        theme: Int = 0
    ): SecondTipBottomSheetDialog? {
        return activity?.let {
            SecondTipBottomSheetDialog(it, theme).apply {
                setContentView(view)
                setCancelable(cancel)
                // When the activity is no longer alive, show is skipped, but the dialog is still
                // returned and stored in addDialog, so a later showDialog call only reshows it.
                if (ActivityUtils.isActivityAlive(it)) show()
            }
        }
    }

    fun dismiss() {
        if (addDialog?.isShowing == true)
            addDialog?.dismiss()
    }

    fun showDialog(tipStr: String, chooseBlock: (Int) -> Unit) {
        if (addDialog == null) {
            // If activity or its layoutInflater is null, viewBind stays null and no dialog is
            // created.
            viewBind = activity?.layoutInflater?.let { PopSecondTipBinding.inflate(it) }
            viewBind?.root?.let {
                addDialog = createDialog(activity, it, true)
            }
        } else {
            if (activity?.let { ActivityUtils.isActivityAlive(it) } == true)
                addDialog?.show()
        }
        // The texts are set on both paths, so a reused dialog shows the newest tip.
        viewBind?.tvTip.textFix(tipStr)
        viewBind?.tvAction.textFix(activity?.getString(R.string.undo))
        viewBind?.tvAction.setClick {
            chooseBlock(0)
        }
    }
}
