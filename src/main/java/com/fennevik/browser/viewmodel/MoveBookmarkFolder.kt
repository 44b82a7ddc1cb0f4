/*
 * Saves a folder moved under newFolderId, optionally placing it after every existing item there
 * first.
 */
package com.fennevik.browser.viewmodel

import app.preference.OkPreferences
import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkFolderBean
import com.fennevik.browser.history.manager.BookMarkManager

internal suspend fun BookMarksViewModel.moveBookmarkFolder(
    isNeedFindMax: Boolean,
    newFolderId: String,
    bean: BookmarkFolderBean
) {
    if (isNeedFindMax) {
        val maxFolderIndex =
            XDMDataBase.getDatabase().bookmarkFolderDao()
                .getMaxSortFolder(newFolderId, OkPreferences.userId)?.sortIndex
                ?: -1
        val bookMarkIndex =
            XDMDataBase.getDatabase().bookmarkDao()
                .getLatestInFolder(newFolderId, OkPreferences.userId)?.sortIndex
                ?: -1
        // Folders and bookmarks share one ordering, so the index becomes one past the larger
        // maximum: an empty folder gives -1 + 1 = 0, and maxima 3 and 5 give 6.
        val mixIndex = maxOf(maxFolderIndex, bookMarkIndex)
        bean.sortIndex = mixIndex + 1
    }
    BookMarkManager.updateBookFolder(bean)
}
