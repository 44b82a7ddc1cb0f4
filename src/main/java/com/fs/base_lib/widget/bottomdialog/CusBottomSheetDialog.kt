/*
 * A Material bottom sheet dialog that always opens fully expanded, hides the soft keyboard when a
 * touch starts away from the focused view, and shows its content over a transparent sheet
 * background with a custom window animation. The two constructor flags are copied onto the sheet
 * behavior in onStart, so changing them takes effect the next time the dialog starts. A call to
 * show while the dialog is already visible does nothing.
 */
package com.fs.base_lib.widget.bottomdialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.fs.base_lib.utils.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class CusBottomSheetDialog(
    context: Context,
    theme: Int,
    var skipCollapsed: Boolean = true,
    var defDraggable: Boolean = false//可以拖动
) : BottomSheetDialog(context,theme) {

    /**
     * Passes theme 0 and keeps both flag defaults.
     */
    constructor(context: Context):this(context,0)


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Checking only ACTION_DOWN runs the keyboard test once per gesture instead of on every
        // move event.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (KeyboardUtils.isShouldHideKeyBord(v, ev)) {
                KeyboardUtils.hideSoftInput(v)
            }
        }

        return super.dispatchTouchEvent(ev)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.eTag("behavior","onCreate="+behavior.state)
    }
    override fun onStart() {
        super.onStart()
        // These are read from the fields on every start, before the state is forced to expanded,
        // so the sheet never rests at its peek height.
        behavior.skipCollapsed = skipCollapsed
        behavior.isDraggable = defDraggable

        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        LogUtils.eTag("behavior","onStart="+behavior.state+"    "+behavior.skipCollapsed)
    }

    override fun show() {
        if (isShowing) return

        try {
            super.show()
            // design_bottom_sheet is the Material container around the content, and it only exists
            // after super.show, so clearing its background must come afterwards.
            window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)

            window?.setWindowAnimations(com.fs.base_lib.R.style.BottomAnimation)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    //状态栏日间模式(字体深色)
    fun statusBarDarkFont() {

        // Needs a window, or this throws; OR-ing in the flag keeps the other UI flags already set.
        val decorView = window!!.decorView
        var option = decorView.systemUiVisibility
        option = option or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = option

    }



    override fun dismiss() {
        super.dismiss()

    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
    }

}
