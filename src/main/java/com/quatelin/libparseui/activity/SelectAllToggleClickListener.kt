/*
 * Toggles the file adapter's selection when clicked: if every item is already selected it clears
 * them all, and otherwise it selects them all.
 */
package com.quatelin.libparseui.activity

import android.view.View

class SelectAllToggleClickListener(private val anchorView: View, private val activity: QuateLinSharingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(activity.fileAdapter.isAllSelected()) {
            // 当前是选中全部
            true -> {
                activity.fileAdapter.unselectAll()
            }

            // 当前未全部选中
            false -> {
                activity.fileAdapter.selectAll()
            }
        }
    }

}
