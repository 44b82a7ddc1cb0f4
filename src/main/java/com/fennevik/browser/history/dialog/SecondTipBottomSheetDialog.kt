/*
 * Shows a bottom-sheet tip that closes itself after a delay. show() ignores calls while the sheet
 * is already visible, queues a delayed dismiss on a Handler, then shows the sheet, clears the
 * sheet container's background and applies a bottom animation. The queued runnable dismisses only
 * while the dialog is still showing, so closing the sheet earlier leaves it nothing to do.
 */
package com.fennevik.browser.history.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class SecondTipBottomSheetDialog(
    context: Context,
    theme: Int,
    autoDismiss: Boolean = true
) : BottomSheetDialog(context, theme) {
    var autoDismiss = autoDismiss
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * dialog.
     */
    private val handler = Handler()
    private val dismissRunnable = Runnable {
        dismissIfShowing()
    }

    constructor(context: Context) : this(context, com.quatelin.libresource.R.style.SecondTipDialogStyle)

    private fun dismissIfShowing() {
        if (isShowing) {
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setCanceledOnTouchOutside(true)
        LogUtils.eTag("behavior", "onCreate=" + behavior.state)
    }

    override fun onStart() {
        super.onStart()
        LogUtils.eTag("behavior", "onStart=" + behavior.state + "    " + behavior.skipCollapsed)
    }

    override fun show() {
        // Returning here keeps a second call from restarting the five-second timer while the sheet
        // is up.
        if (isShowing) {
            return
        }
        try {
            // Closes the sheet on its own five seconds after it is shown
            handler.removeCallbacks(dismissRunnable)
            handler.postDelayed(dismissRunnable, 5000)
            super.show()
            window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?.setBackgroundResource(android.R.color.transparent)
            window?.setWindowAnimations(com.quatelin.libresource.R.style.BottomAnimation)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
