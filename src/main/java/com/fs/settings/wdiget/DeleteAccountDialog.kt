/*
 * Shows a popup asking the user to confirm account deletion: tapping the container closes it, and
 * tapping the delete row opens DeleteAccountActivity and then closes it. The layout is set in
 * init, and its views are bound and given debounced click listeners in onViewCreated.
 */
package com.fs.settings.wdiget

import android.content.Context
import android.view.View
import app.binding3.DeleteAccountPopupBinding
import com.blankj.utilcode.util.ClickUtils
import com.fs.settings.R
import com.fs.settings.activity.DeleteAccountActivity
import app.ui.base.PopupWindowDialog

class DeleteAccountDialog(context: Context) : PopupWindowDialog(context) {

    private val context: Context = context

    private var binding: DeleteAccountPopupBinding? = null


    init {
        setContentView(R.layout.pup_deleteaccount)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        this.binding = DeleteAccountPopupBinding.bind(contentView)
        setOutSideDismiss(true)
        // Both listeners go through ClickUtils single debouncing with a 500 ms window, so a quick
        // double tap on the delete row starts DeleteAccountActivity only once.
        binding?.container?.let { container ->
            ClickUtils.applySingleDebouncing(container,500,DismissClickListener(container,this))
        }
        binding?.llDeleteAccount?.let {container ->
            ClickUtils.applySingleDebouncing(container,500,DeleteAccountConfirmClickListener(container,this))
        }
    }


    class DismissClickListener(view:View,dialog: DeleteAccountDialog) : View.OnClickListener{
        private val view : View = view
        private val dialog : DeleteAccountDialog = dialog
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }
    class DeleteAccountConfirmClickListener(view:View,dialog: DeleteAccountDialog) : View.OnClickListener{
        private val view : View = view
        private val dialog : DeleteAccountDialog = dialog
        override fun onClick(v: View?) {
            // The activity is started with the context the dialog was built with, not the clicked
            // view's, and before the dialog is dismissed.
            DeleteAccountActivity.start(dialog.context)
            dialog.dismiss()
        }
    }
}
