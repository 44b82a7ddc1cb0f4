/*
 * Passes the given bookmark straight to the caller's callback.
 */
package com.fs.browser.tab.ui

import com.fs.room.entry.BookmarkBean

suspend fun runAddBookMarksCallback(result: (BookmarkBean) -> Unit, bean: BookmarkBean) {
    result(bean)
}
