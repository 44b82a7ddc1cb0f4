/*
 * Persists the folder through BookMarkManager.updateBookFolder with its sortIndex left as is.
 */
package com.fennevik.browser.viewmodel

import com.fs.room.entry.BookmarkFolderBean
import com.fennevik.browser.history.manager.BookMarkManager

internal suspend fun BookMarksViewModel.saveBookFolder(bean: BookmarkFolderBean) {
    BookMarkManager.updateBookFolder(bean)
}
