/*
 * Appends the current user's child folders of folder id to the caller's list, keeping its existing
 * entries.
 */
package com.fennevik.browser.viewmodel

import app.preference.OkPreferences
import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkFolderBean

suspend inline fun addFolderChildren(normalList: MutableList<BookmarkFolderBean>, id: String) {
    val childList = XDMDataBase.getDatabase().bookmarkFolderDao()
        .getChildFolders(id, OkPreferences.userId)
    normalList.addAll(childList)
}
