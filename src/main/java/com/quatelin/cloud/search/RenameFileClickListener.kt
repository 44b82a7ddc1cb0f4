/*
 * Handles rename for search results and acts only when exactly one item is selected. A system file
 * is refused with a toast; any other item is passed to the fragment as a copy.
 */
package com.quatelin.cloud.search

import android.view.View
import com.quatelin.libresource.R
import app.common.ToastHelper

class RenameFileClickListener(
    val view: View,
    val fragment: CloudSearchResultFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.adapter.selectedItems.isNotEmpty()) {
            val selectedItems = fragment.adapter.selectedItems.values.toList()
            if (selectedItems.size == 1) {
                if (selectedItems[0].checkIsSysFile()) {
                    ToastHelper.showShortRes(R.string.str_tip_rename_fail_sys)
                } else {
                    fragment.renameFile(selectedItems[0].copy())
                }
            }
        }
    }
}
