/*
 * Bottom popup with a tinted backdrop over the navigation bar that records whether the user closed
 * it by touching outside. outsideTouched is reset on every show and set when an outside touch
 * dismisses it, so callers can read it after dismissal.
 */
package com.fennevik.browser.browser.pop

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.fennevik.biubiubiu.R
import app.ui.binding.PopAnalyzingBinding
import razerdp.basepopup.BasePopupWindow

class AnalyzingPop(context: Context) : BasePopupWindow(context) {
    private lateinit var binding: PopAnalyzingBinding

    var outsideTouched: Boolean = false

    init {
        setContentView(R.layout.pop_analyzing)
    }

    /**
     * Only touches flagged as outside set the flag and dismiss; true is returned in every case.
     */
    override fun onOutSideTouch(e: MotionEvent?, outBoundsWidth: Boolean, isOutsideTouch: Boolean): Boolean {
        if (isOutsideTouch) {
            outsideTouched = true
            dismiss()
        }
        return true
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.BOTTOM)
        setBackgroundColor(Color.parseColor("#66000000"))
        setOverlayNavigationBar(true)
        setOverlayNavigationBarMode(805306368)
        binding = PopAnalyzingBinding.bind(contentView)
        val oriPadding = binding.textView
        // Bottom padding equals the navigation bar height, so the text stays above the overlaid
        // bar.
        oriPadding.setPadding(oriPadding.paddingLeft, oriPadding.paddingTop, oriPadding.paddingRight, BarUtils.getNavBarHeight())
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
        outsideTouched = false
    }
}
