/*
 * Sends the selected offline items to the fragment's delete request, and ignores the click when
 * nothing is selected.
 */
package com.quatelin.transfer.offline

import android.view.View

/**
 * 删除按钮点击监听器，删除已选中的离线文件
 */
internal class DeleteAllClickListener(
    private val anchorView: View,
    private val fragment: OfflineFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.itemAdapter.selectedItems.isNotEmpty()) {
            val values = fragment.itemAdapter.selectedItems.values
            // The selection map's values are copied into a list first.
            fragment.onDeleteRequested(values.toList())
        }
    }
}
