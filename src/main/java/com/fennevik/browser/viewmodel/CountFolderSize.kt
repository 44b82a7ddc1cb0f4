/*
 * Recounts the bookmarks under one folder for the bookmark view model and delivers the updated
 * folder row to a UI callback.
 */
package com.fennevik.browser.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkFolderBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 统计文件夹下的书签数量，并在主线程把更新后的文件夹交给 block
suspend fun BookMarksViewModel.countFolderSize(folderId: String, block: (BookmarkFolderBean) -> Unit) {
    // Returns without calling block when no folder matches folderId, so callers must not rely on
    // the callback always firing.
    val bean = XDMDataBase.bookmarkFolderDao().getByUuid(folderId) ?: return
    var size = 0
    // Sums every count the wrapper reports for this folder's uuid into childCount.
    getChildBookmarks(bean.uuid) {
        size += it
    }
    // The sum is set only on this in-memory row; saving it is left to block or to the caller.
    bean.childCount = size
    // block always runs on the main thread, even though the count is gathered on the caller's
    // context.
    withContext(Dispatchers.Main) { block(bean) }
}
