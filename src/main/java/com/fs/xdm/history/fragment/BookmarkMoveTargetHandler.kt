/*
 * Replaces the adapter entry at index with a new BookMarksBean that wraps the received folder and
 * no bookmark. The new entry is tagged with the view model's bookFolderType.
 */
package com.fs.xdm.history.fragment

import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkFolderBean

internal class BookmarkMoveTargetHandler(
    private val fragment: BookmarksFragment,
    private val index: Int
) : (BookmarkFolderBean) -> Unit {
    override fun invoke(it: BookmarkFolderBean) {
        fragment.mAdapter?.set(
            index,
            BookMarksBean(null, it, fragment.viewmodel.bookFolderType)
        )
    }
}
