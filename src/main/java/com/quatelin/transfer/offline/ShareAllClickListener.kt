/*
 * Shares the selected offline items, newest first, through the share helper, passing along a
 * ResetStatus built from the fragment.
 */
package com.quatelin.transfer.offline

import android.view.View
import share.ShareHelper

/**
 * 分享按钮点击监听器，分享已选中的离线文件
 */
internal class ShareAllClickListener(
    private val anchorView: View,
    private val fragment: OfflineFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.itemAdapter.selectedItems.isNotEmpty()) {
            val values = fragment.itemAdapter.selectedItems.values
            val newL = values.toList()

            // 按创建时间降序排列
            val sortedL = newL.sortedWith(DescendingCreateTimeComparator())

            // Nothing is shared while the fragment has no attached activity.
            fragment.activity?.let {
                ShareHelper.shareItems(it, sortedL, ResetStatus(fragment))
            }
        }
    }
}
