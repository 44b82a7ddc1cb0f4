/*
 * Stores a new icon URL for the bookmark with the given id.
 */
package com.fs.browser.tab.ui

import com.fs.room.XDMDataBase

suspend fun updateBookMarkIcon(bookMarkId: Long, iconUrl: String) {
    XDMDataBase.bookmarkDao().updateIcon(bookMarkId, iconUrl)
}
