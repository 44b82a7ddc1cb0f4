/*
 * Shows a Material bottom sheet dialog that cancels on outside touch or back and has a transparent
 * sheet background with a custom window animation. onCreate styles the window, onStart opens the
 * sheet fully expanded, and setContentView(View) passes each content view to onContentSet for
 * subclasses.
 */
package app.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quatelin.libresource.R

/**
 * 底部弹出框
 */
open class BottomDialog(context: Context, themeResId: Int = R.style.mxx_tran_app_dialog) :
    BottomSheetDialog(context, themeResId) {
    /**
     * Hook that runs after every setContentView(View) call; empty here.
     */
    open fun onContentSet(contentView: View) {}

    override fun dismiss() {
        super.dismiss()
    }

    open fun showDialog() {
        show()
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Any failure here is only printed, so the dialog still opens with the default look.
        try {
            //底部面板背景透明
            val frameLayout: View? =
                window?.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            (frameLayout)?.setBackgroundResource(android.R.color.transparent)
            //设置进出动画
            (window)?.setWindowAnimations(R.style.BottomAnimation)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("WrongConstant")
    override fun onStart() {
        super.onStart()
        // Set on every start, so a downward drag hides the sheet without stopping at a collapsed
        // height.
        behavior.skipCollapsed = true
        behavior.isDraggable = true
        behavior.state =BottomSheetBehavior.STATE_EXPANDED
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        this.onContentSet(view)
    }
}
