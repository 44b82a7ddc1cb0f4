/*
 * Appends the current user's bookmarks stored under folder id to the caller's list, keeping
 * entries already there.
 */
package com.fennevik.browser.viewmodel

import app.preference.OkPreferences
import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkBean

suspend inline fun addBookmarkChildren(normalList: MutableList<BookmarkBean>, id: String) {
    val childList = XDMDataBase.getDatabase().bookmarkDao()
        .getFolderChildren(id, OkPreferences.userId)

    normalList.addAll(childList)
}
