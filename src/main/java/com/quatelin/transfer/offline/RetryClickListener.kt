/*
 * Relays a click to the retry button in the menu action view, which runs that button's own
 * listener.
 */
package com.quatelin.transfer.offline

import android.view.View
import app.transfer.binding.FragmentOfflineBinding

/**
 * 重试按钮点击监听器
 */
internal class RetryClickListener(
    private val anchorView: View,
    private val binding: FragmentOfflineBinding
) : View.OnClickListener {

    override fun onClick(v: View) {
        binding.menuActionView.btnRetry.performClick()
    }
}
