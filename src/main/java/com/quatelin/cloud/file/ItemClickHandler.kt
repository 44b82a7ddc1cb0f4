/*
 * Handles a possibly null item. Null is ignored. In root mode the item goes to onFolderItemAdded.
 * Otherwise it is refreshed in the list and opened through the optional picker callback by id and
 * name.
 */
package com.quatelin.cloud.file

import com.fs.room.bean.CloudItem

class ItemClickHandler(
    private val fragment: FilesFragment,
) : (CloudItem?) -> Unit {

    override fun invoke(item: CloudItem?) {
        if (item == null) {
            return
        }
        if (fragment.isRootMode) {
            fragment.onFolderItemAdded(item)
        } else {
            fragment.refreshItemInList(item, true)
            fragment.pickerCallback?.openFilesFolder(item.id, item.name)
        }
    }
}
