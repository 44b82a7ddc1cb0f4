/*
 * Shows a bottom sheet that closes itself five seconds after being shown. A repeat show() while
 * visible does nothing. Otherwise show() restarts the timer, shows the sheet, makes its container
 * transparent and sets the window animation. Tapping outside cancels it.
 */
package com.fs.xdm.history.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import com.fs.base_lib.utils.LogUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import onebrowser.downloader.player.R

class SecondTipBottomSheetDialog(
    context: Context,
    theme: Int,
    var skipCollapsed: Boolean = true
) : BottomSheetDialog(context, theme) {
    /**
     * A no-argument Handler binds to the looper of the thread that builds the dialog.
     */
    private val handler = Handler()
    private val dismissRunnable = Runnable { dismissIfShowing(this@SecondTipBottomSheetDialog) }

    /**
     * Uses the library's SecondTipDialogStyle as the theme.
     */
    constructor(context: Context) : this(context, com.fs.base_lib.R.style.SecondTipDialogStyle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setCanceledOnTouchOutside(true)
        LogUtils.eTag( "behavior", "onCreate=${behavior.state}")
    }
    override fun onStart() {
        super.onStart()
        LogUtils.eTag( "behavior", "onStart=${behavior.state}    ${behavior.skipCollapsed}")

    }

    override fun show() {
        if (this.isShowing) return
        try {
            // Removing any pending runnable before posting it again restarts the five-second
            // countdown from this show.
            handler.removeCallbacks(dismissRunnable)
            handler.postDelayed(dismissRunnable, 5000);
            super.show()
            //将弹窗的背景设置成透明色
            window?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundResource(android.R.color.transparent)
            window?.setWindowAnimations(R.style.BottomAnimation)//动画效果
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        // The pending dismiss runnable is not removed here. When it fires later, dismissIfShowing
        // finds the dialog hidden and does nothing.
        super.dismiss()

    }
    /**
     * Dismisses the dialog if it is still showing.
     *
     * @param dialog
     */
    private fun dismissIfShowing(dialog: SecondTipBottomSheetDialog) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }


}
