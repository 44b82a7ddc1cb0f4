/*
 * Turns the base dialog fragment into a full-width sheet anchored to the bottom of the screen,
 * with a bottom animation and translucent system bars. It uses the mWindow field set by the base
 * onStart. The width and height layout is applied again after configuration changes such as
 * rotation.
 */
package com.fs.base_lib.widget.dialog

import android.content.res.Configuration
import android.view.Gravity
import android.view.ViewGroup

import com.fs.base_lib.R
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

abstract class BottomDialogFragment : BaseDialogFragment() {

    override fun initImmersionBar() {
        ImmersionBar.with(this)

            // Normal fonts
            .statusBarDarkFont(false)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.translucentColor)
            .navigationBarColor(R.color.translucentColor)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        mWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    override fun onStart() {
        // Must run first so mWindow is set; before that, the calls below do nothing.
        super.onStart()

        mWindow?.setGravity(Gravity.BOTTOM)
        mWindow?.setWindowAnimations(R.style.BottomAnimation)
        mWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


    }

    override fun isShowing(): Boolean = dialog?.isShowing ?: false
}
