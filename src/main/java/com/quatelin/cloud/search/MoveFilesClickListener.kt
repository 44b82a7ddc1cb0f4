/*
 * Handles the move action for selected search results. It splits the selection into system and
 * non-system items and passes only the non-system ones to the fragment's move. When any system
 * items are selected, it first shows a tip popup built from the current list and those system
 * items, and that popup's callback moves the rest.
 */
package com.quatelin.cloud.search

import android.view.View
import com.quatelin.libresource.R
import cloud.ui.MenuActionTipsPop
import app.common.ext.getStringSafe

class MoveFilesClickListener(
    val view: View,
    val fragment: CloudSearchResultFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.adapter.selectedItems.isNotEmpty()) {
            val selectedItems = fragment.adapter.selectedItems.values.toList()
            // For example, 3 selected with 1 system file moves the other 2 from the popup
            // callback, while 2 of 2 system files moves nothing.
            val filteredItems = selectedItems.filter { !it.checkIsSysFile() }
            val sysFileFiltered = selectedItems.filter { it.checkIsSysFile() }
            val moveAction: () -> Unit = {
                fragment.moveFiles(filteredItems)
            }
            // With no system items the move runs at once; with no attached activity, no popup
            // appears and nothing moves.
            if (sysFileFiltered.isNotEmpty()) {
                fragment.activity?.let { activity ->

                    MenuActionTipsPop(
                        activity,
                        fragment.getMoveDialogParam(
                            fragment.adapter.currentList,
                            sysFileFiltered
                        ),
                        getStringSafe(R.string.str_tip_title_file_move_failed),
                        getStringSafe(R.string.str_tip_content_file_move_failed),
                        {
                            // Only move when not every selected item is a system file
                            if (sysFileFiltered.size < selectedItems.size) {
                                moveAction()
                            }
                        }
                    ).showPopupWindow()
                }
            } else {
                moveAction()
            }
        }
    }
}
