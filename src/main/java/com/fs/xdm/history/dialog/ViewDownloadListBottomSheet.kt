/*
 * Builds one bottom sheet from PopSecondTipBinding on the first showDialog call and keeps it,
 * showing the stored instance again on later calls while the activity is alive. No texts are set
 * here. Each call replaces the action click block, which calls chooseBlock with 0.
 */
package com.fs.xdm.history.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import com.fs.base_lib.utils.ActivityUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.xdm.databinding.PopSecondTipBinding

class ViewDownloadListBottomSheet(var activity: Activity?) {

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
                // A dialog created while the activity is dead is kept but not shown, and the next
                // showDialog call shows it.
                if (ActivityUtils.isActivityAlive(it)) show()
            }
        }
    }

    fun dismiss() {
        // Checking isShowing makes dismiss do nothing when no dialog exists or it is already
        // hidden.
        if (addDialog?.isShowing == true)
            addDialog?.dismiss()
    }

    fun showDialog(chooseBlock: (Int) -> Unit) {
        if (addDialog == null) {
            viewBind = activity?.layoutInflater?.let { PopSecondTipBinding.inflate(it) }
            viewBind?.root?.let {
                // The cancel argument is true, so the user can cancel this sheet.
                addDialog = createDialog(activity, it, true)
            }
        } else {
            if (activity?.let { ActivityUtils.isActivityAlive(it) } == true)
                addDialog?.show()
        }
        viewBind?.tvAction.setClick {
            chooseBlock(0)
        }
    }
}
