/*
 * Shows a centred VIP notice popup with a title and an optional icon, fading in and out with alpha
 * animations. Taps outside don't close it, so the debounced OK button is the way to dismiss it.
 */
package com.quatelin.module_vip

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.ui.base.PopupWindowDialog
import app.vip.databinding.PopVipTipBinding
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libresource.R

class VipTipPop(
    context: Context,
    val title: String = "",
    val showIcon: Boolean = true,
) : PopupWindowDialog(context) {
    init {
        // The module's own R is fully qualified here because the imported R refers to the
        // libresource animations.
        setContentView(com.quatelin.module_vip.R.layout.pop_vip_tip)

        setOutSideDismiss(false)
    }


    /**
     * Assigned in onViewCreated; any use before that throws.
     */
    private lateinit var binding: PopVipTipBinding

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.alpha_out)
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.alpha_in)
    }

    override fun onViewCreated(contentView: View) {
        binding = PopVipTipBinding.bind(contentView)
        setPopupGravity(Gravity.CENTER)

        // 防抖点击，500ms 内只响应一次
        binding.tvOk?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                dismiss()
            }
        }

        // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        binding.ivIcon.visibility = if (showIcon) View.VISIBLE else View.GONE
        binding.tvTitle.text = title
    }
}
