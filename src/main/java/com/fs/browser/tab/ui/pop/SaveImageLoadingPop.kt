/*
 * Shows a centered loading popup that fades in and out and ignores taps outside it, so it stays up
 * until code dismisses it; binding can be used only after onViewCreated has run.
 */
package com.fs.browser.tab.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.browser.databinding.PopHomeSaveLoadingBinding
import com.fs.browser.R
import com.quatelin.libresource.R as LibR
import razerdp.basepopup.BasePopupWindow

class SaveImageLoadingPop(context: Context) : BasePopupWindow(context) {
    lateinit var binding: PopHomeSaveLoadingBinding

    init {
        setContentView(R.layout.pop_home_save_loading)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, LibR.anim.fade_out)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, LibR.anim.fade_in)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = PopHomeSaveLoadingBinding.bind(contentView)
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
    }
}
