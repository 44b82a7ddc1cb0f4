package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkFolderBean

/**
 * update the folder data to its new position
 */
suspend fun moveBookmarkFolder(target: BookmarkFolderBean) {
    // Writes target's stored fields back, so its position comes from the values already set on it.
    XDMDataBase.getInstance().bookmarkFolderDao().run {
        updateFolder(target)
    }
}
