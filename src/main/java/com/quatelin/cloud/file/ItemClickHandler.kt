package com.quatelin.cloud.file

import app.functional.Function1
import com.fs.room.bean.CloudItem

class ItemClickHandler(
    private val fragment: FilesFragment,
) : Function1<CloudItem?, Unit> {

    override fun invoke(item: CloudItem?) {
        // A null item is ignored.
        if (item == null) {
            return
        }
        // At the root only onItemUpdatedStatic runs; otherwise the item is also passed to
        // pickerCallback, if one is set.
        if (fragment.isRootFolder) {
            fragment.onItemUpdatedStatic(item)
        } else {
            fragment.onItemUpdated(item, long = true)
            fragment.pickerCallback?.openFilesFolder(item.id, item.name)
        }
    }
}
