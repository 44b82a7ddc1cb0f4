/*
 * Appends the bookmarks the DAO returns for the folder id to the caller's list, after any existing
 * entries.
 */
package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkBean

internal suspend fun fillBookmarkList(bookmarkList: MutableList<BookmarkBean>, bookmarkFolderId: Long) {
    XDMDataBase.getInstance().bookmarkDao().run {
        bookmarkList.addAll(getBookmarkAll(bookmarkFolderId))
    }
}
