/*
 * Shows a centred popup with a given message and an OK button that dismisses it.
 */
package com.quatelin.module_vip

import android.content.Context
import android.view.Gravity
import android.view.View
import app.ui.base.PopupWindowDialog
import app.vip.databinding.PopExpiredTipBinding
import com.blankj.utilcode.util.ClickUtils

internal class ExpiredTipPop(
    context: Context,
    val content: String = "",
) : PopupWindowDialog(context) {
    init {
        setContentView(R.layout.pop_expired_tip)
    }


    /**
     * Only valid after onViewCreated assigns it; reading it earlier throws.
     */
    private lateinit var binding: PopExpiredTipBinding

    override fun onViewCreated(contentView: View) {
        binding = PopExpiredTipBinding.bind(contentView)
        setPopupGravity(Gravity.CENTER)

        // 防抖点击，500ms 内只响应一次
        binding.tvOk?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                dismiss()
            }
        }

        // With the empty default, the text view stays blank.
        binding.tvContent.text = content
    }
}
