/*
 * Shares the selected items through the share menu, which is given a callback that refreshes the
 * fragment's list.
 */
package com.quatelin.cloud.search

import android.view.View
import com.fs.room.bean.CloudItem
import share.ShareHelper

class SelectedItemsShareClickListener(
    private val view: View,
    private val fragment: CloudSearchResultFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.adapter.selectedItems.isNotEmpty()) {
            val positions = fragment.adapter.selectedPositions
            // Sorting first makes the shared items follow list order, so positions [4, 1] give the
            // item at 1 and then the one at 4.
            positions.sort()

            val selectedItems = ArrayList<CloudItem>()
            positions.forEach {
                val item = fragment.adapter.getItem(it)
                // Positions with no item are skipped.
                if (item != null) {
                    selectedItems.add(item)
                }
            }
            val activity = fragment.activity ?: return
            ShareHelper.showShareMenu(activity, selectedItems, RefreshFileListAction(fragment))
        }
    }

}
