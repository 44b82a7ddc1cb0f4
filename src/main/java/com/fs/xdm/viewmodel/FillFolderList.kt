/*
 * Appends the folders the DAO finds by up-folder id to the caller's list; entries already in it
 * are kept.
 */
package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkFolderBean

internal suspend fun fillFolderList(folderList: MutableList<BookmarkFolderBean>, bookmarkFolderId: Long) {
    XDMDataBase.getInstance().bookmarkFolderDao().run {
        val list = getFolderAllByUpFolderId(bookmarkFolderId)
        folderList.addAll(list)
    }
}
