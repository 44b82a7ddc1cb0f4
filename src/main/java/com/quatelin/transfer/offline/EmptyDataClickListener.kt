/*
 * Relays a click to the empty-data layout in the menu action view, so that layout's own click
 * listener runs.
 */
package com.quatelin.transfer.offline

import android.view.View
import app.transfer.binding.FragmentOfflineBinding

/**
 * 空数据布局点击监听器
 */
internal class EmptyDataClickListener(
    private val anchorView: View,
    private val binding: FragmentOfflineBinding
) : View.OnClickListener {

    override fun onClick(v: View) {
        binding.menuActionView.emptyDataLayout.performClick()
    }
}
