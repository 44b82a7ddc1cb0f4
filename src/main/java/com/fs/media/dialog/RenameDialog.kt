/*
 * Shows a one-field edit pop for renaming and passes the submitted text to the onRename callback,
 * then closes the pop.
 */
package com.fs.media.dialog

import android.content.Context
import com.quatelin.libbase.widget.CustomerEdittextPop
import razerdp.basepopup.BasePopupWindow

/**
 * Asks for a new name in an edit pop prefilled with the current one; the name entered is handed
 * to onRename when the pop is submitted, and the pop closes.
 */
class RenameDialog(private val context: Context, private val onRename: (String) -> Unit) {
    private var pop: CustomerEdittextPop? = null

    fun showRename(name: String) {
        // Each call builds a new pop and replaces the one held, so dismiss reaches only the
        // latest.
        pop = CustomerEdittextPop(context, name, listener = object : CustomerEdittextPop.OnEditSubmitListener {
            override fun onSubmit(popupWindow: BasePopupWindow, title: String, isEdit: Boolean) {
                onRename(title)
                popupWindow.dismiss()
            }
        })
        pop?.showPopupWindow()
    }

    fun dismiss() {
        pop?.dismiss()
    }
}
