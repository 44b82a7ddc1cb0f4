/*
 * Bottom sheet dialog that opens fully expanded, with collapse skipping and dragging set per
 * instance and applied again at every start. onCreate makes the sheet container transparent and
 * sets the BottomAnimation window animation. show() then hides the status and navigation bars in
 * landscape and restores them in portrait. It uses the insets controller on API 30 and above and
 * legacy visibility flags below that. setSkipCollapsed and setDraggable only take effect at the
 * next onStart, so call them before show().
 */
package com.quatelin.libbase.dialog

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 *
 * 底部弹出的dialog
 *
 */
open class CusBottomSheetDialog(context: Context, themeId: Int, skip: Boolean = true,draggable:Boolean=true) : BottomSheetDialog(context, themeId) {


    /**
     * Uses theme id 0 with collapse skipping and dragging both on.
     */
    constructor(context: Context) : this(context, 0)

    private var skipCollapsed: Boolean = skip
    fun isSkipCollapsed(): Boolean = skipCollapsed

    private var draggable: Boolean = draggable
    fun isDraggable() = draggable


    fun hideSystemBars(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                // Hidden bars reappear briefly on an edge swipe and then hide again.
                systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    fun showSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.setDecorFitsSystemWindows(true)
            window?.insetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        } else {
            @Suppress("DEPRECATION")
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }


    fun setLightStatusBar() {
        val decorView = window!!.decorView
        // OR-ing keeps the other visibility flags already set, such as the immersive ones from
        // hideSystemBars.
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.eTag("behavior", "onCreate=" + behavior.state)
        try {
            window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundResource(android.R.color.transparent)
            window?.setWindowAnimations(com.quatelin.libresource.R.style.BottomAnimation)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onStart() {
        super.onStart()

        // Applied in onStart rather than onCreate, so setSkipCollapsed and setDraggable calls
        // made before each show take effect.
        behavior.skipCollapsed = skipCollapsed
        behavior.isDraggable = isDraggable()
        // Forcing STATE_EXPANDED on every start opens the sheet at full height instead of a peek
        // height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        LogUtils.eTag("behavior", "onStart=" + behavior.state + "    " + behavior.skipCollapsed)

    }


    fun setSkipCollapsed(skipCollapsed: Boolean) {
        this.skipCollapsed = skipCollapsed
    }
    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    override fun show() {
        // An already visible sheet returns here, so a repeated show() leaves the system bars as
        // they were.
        if (isShowing) {
            return
        }
        super.show()

        // Runs after super.show() so the window exists; the orientation is read from the dialog's
        // context at this moment.
        if (context.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window?.let { hideSystemBars(it) }
        } else {
            showSystemBars()
        }
    }
}
