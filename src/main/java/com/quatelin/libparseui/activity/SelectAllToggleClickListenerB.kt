/*
 * Flips the file adapter between all selected and none selected: a click while all are selected
 * unselects everything, and any other state selects everything.
 */
package com.quatelin.libparseui.activity

import android.view.View

class SelectAllToggleClickListenerB(private val anchorView: View, private val activity: QuateLinSharingActivity) : View.OnClickListener {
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
