/*
 * Shows details for one selected item: with several selected, only the first value of the
 * selection map is used.
 */
package com.quatelin.cloud.search

import android.view.View

class ShowItemDetailClickListener(
    private val view: View,
    private val fragment: CloudSearchResultFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.adapter.selectedItems.isNotEmpty()) {
            val selectItem = fragment.adapter.selectedItems.values.first()
            fragment.showItemDetail(selectItem)
        }
    }

}
