/*
 * A callback that sets a bookmark's title to the string it receives and inserts that bookmark into
 * the database.
 */
package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkBean

class ParseDlElementBookmarkLambda(
    private val bookmark: BookmarkBean
) : (String) -> Unit {
    override fun invoke(newTitle: String) {
        bookmark.title = newTitle
        XDMDataBase.getInstance().bookmarkDao().insertBookmark(bookmark)
    }
}
