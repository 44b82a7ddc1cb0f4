/*
 * Runs as a no-argument action. It shows a short toast and deletes nothing when every item is a
 * system item; otherwise it asks the fragment to delete the deletable items by id.
 */
package com.quatelin.cloud.search

import com.fs.room.bean.CloudItem
import com.quatelin.libresource.R
import app.common.ToastHelper

class DeleteSelectedCallback(
    val allItems: List<CloudItem>,
    val sysItems: List<CloudItem>,
    val fragment: CloudSearchResultFragment,
    val deletableItems: List<CloudItem>
) : () -> Unit {
    override fun invoke() {
        deleteSelectedItems()
    }

    fun deleteSelectedItems() {
        // Only the list sizes are compared. For example, 3 items with 3 system items shows the
        // toast, while 3 items with 1 system item deletes.
        if (allItems.size == sysItems.size) {
            ToastHelper.showShortRes(R.string.str_tip_delete_sys_fail)
        } else {
            fragment.deleteFiles(deletableItems.map { it.id })
        }
    }
}
