/*
 * Stores a new sortIndex for each bookmark or bookmark folder so that items earlier in the list
 * get higher values.
 */
package com.fennevik.browser.history.manager

import com.fs.room.bean.BookMarksBean

suspend fun changeSortIndexInAdapter(items: List<BookMarksBean>) {
    // For 3 items, index 0 gets 2 and index 2 gets 0; any type other than 0 or 1 is skipped.
    items.forEachIndexed { index, bean ->
        val newIndex = items.size - index - 1
        // type 0 is a bookmark, type 1 is a bookmark folder
        when (bean.type) {
            1 -> {
                bean.bookmarkFolderBean?.sortIndex = newIndex
                BookMarkManager.updateBookFolder(bean.bookmarkFolderBean!!)
            }

            0 -> {
                bean.bookmarkBean?.sortIndex = newIndex
                BookMarkManager.saveBookMark(bean.bookmarkBean!!)
            }
        }
    }
}
