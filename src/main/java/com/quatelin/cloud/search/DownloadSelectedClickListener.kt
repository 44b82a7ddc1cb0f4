/*
 * Handles the search page's download icon. It copies the adapter's selected items into a list and
 * passes them to CloudSearchResultFragment.sendItems, which fetches the download data and starts
 * it.
 */
package com.quatelin.cloud.search

import android.view.View

class DownloadSelectedClickListener(
    private val view: View,
    private val fragment: CloudSearchResultFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Does nothing when nothing is selected; otherwise sends every selected item in the
        // selection map's iteration order.
        if (fragment.adapter.selectedItems.isNotEmpty()) {
            val selectedItems =
                fragment.adapter.selectedItems.values.toList()
            fragment.sendItems(selectedItems)
        }
    }
}
