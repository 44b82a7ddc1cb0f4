/*
 * Closes the recommend edit dialog without saving, and clears focus from both text fields and
 * hides the soft keyboard first so that no field keeps focus or input once the dialog is gone.
 */
package com.fennevik.browser.browser.recommend

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils

class CancelEditClickListener(
    private val view: View,
    private val controller: RecommendController,
) : View.OnClickListener {

    override fun onClick(v: View) {
        LogUtils.eTag("recommend", "editItemView")
        val dialogBinding = controller.getDialogBinding()
        dialogBinding?.editName?.labelEdit?.clearFocus()
        dialogBinding?.editURL?.labelEdit?.clearFocus()
        dialogBinding?.editName?.labelEdit?.let { KeyboardUtils.hideSoftInput(it) }
        controller.getDialogBuilder()?.dismiss()
    }
}
