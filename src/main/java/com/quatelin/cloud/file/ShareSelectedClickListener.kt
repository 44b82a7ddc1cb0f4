/*
 * When items are selected, collects them in ascending adapter position order and opens the share
 * menu for them, with a RefreshFilesAction callback for the fragment.
 */
package com.quatelin.cloud.file

import app.functional.Callback2
import android.view.View
import com.fs.room.bean.CloudItem
import share.ShareHelper

class ShareSelectedClickListener(
    val anchorView: View, val fragment: FilesFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.fileAdapter.selectedItems.isNotEmpty()) {
            // 按位置排序
            val selectlist: MutableList<Int> = fragment.fileAdapter.selectedPositions
            selectlist.sort()
            val list = mutableListOf<CloudItem>()
            for (item in selectlist) {
                // Positions whose getItem returns null are skipped, so the list can be shorter
                // than the selection.
                fragment.fileAdapter.getItem((item))?.let { list.add(it) }
            }
            fragment.activity?.let {
                ShareHelper.showShareMenu(
                    it,
                    list, Callback2(RefreshFilesAction(fragment))
                )
            }
        }

    }

}
