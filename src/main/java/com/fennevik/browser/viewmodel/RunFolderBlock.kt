/*
 * Calls the given block with the folder; the view model itself is not used.
 */
package com.fennevik.browser.viewmodel

import com.fs.room.entry.BookmarkFolderBean

internal suspend fun BookMarksViewModel.runFolderBlock(
    block: (BookmarkFolderBean) -> Unit,
    bean: BookmarkFolderBean
) {
    block.invoke(bean)
}
