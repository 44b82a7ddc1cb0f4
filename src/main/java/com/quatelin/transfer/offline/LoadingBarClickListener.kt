/*
 * Relays a click to the loading bar in the menu action view by calling performClick on it.
 */
package com.quatelin.transfer.offline

import android.view.View
import app.transfer.binding.FragmentOfflineBinding

/**
 * 加载进度条点击监听器
 */
internal class LoadingBarClickListener(
    private val anchorView: View,
    private val binding: FragmentOfflineBinding
) : View.OnClickListener {

    override fun onClick(v: View) {
        binding.menuActionView.loadingBar.performClick()
    }
}
