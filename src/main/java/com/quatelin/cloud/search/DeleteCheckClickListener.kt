/*
 * Handles the delete button for search results. It splits the adapter's selection into system and
 * ordinary files. With no system files, it deletes the ordinary files directly; otherwise it shows
 * a failure tip popup whose callback receives both lists.
 */
package com.quatelin.cloud.search

import android.view.View
import com.quatelin.libresource.R
import app.common.ext.getStringSafe
import cloud.ui.MenuActionTipsPop

class DeleteCheckClickListener(
    private val view: View,
    private val fragment: CloudSearchResultFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.adapter.selectedItems.isNotEmpty()) {
            val selectedItems =
                fragment.adapter.selectedItems.values.toList()
            // checkIsSysFile decides the split: for three selected items with one system file,
            // deleteItems holds two and sysItems one, so the popup path is taken.
            val deleteItems = selectedItems.filter { !it.checkIsSysFile() }
            val sysItems = selectedItems.filter { it.checkIsSysFile() }
            if (sysItems.isNotEmpty()) {
                val activity = fragment.activity
                // With no attached activity no popup can be shown, so the click does nothing.
                if (activity != null) {
                    MenuActionTipsPop(
                        activity,
                        fragment.getMoveDialogParam(fragment.adapter.currentList, sysItems),
                        getStringSafe(R.string.str_tip_title_file_delete_failed),
                        getStringSafe(R.string.str_tip_content_file_delete_failed),
                        DeleteSelectedCallback(
                            selectedItems,
                            sysItems,
                            fragment,
                            deleteItems
                        )
                    ).showPopupWindow()
                }
            } else {
                // Only reached when no selected item is a system file, so every selected id is
                // deleted.
                fragment.deleteFiles(deleteItems.map { it.id })
            }
        }
    }
}
