/*
 * Plain holder tying a folder's title, timestamp and id to its bookmarks.
 */
package com.fs.room.entry

data class BookmarkFolder(
    var title: String,
    var timestamp: Long,
    var id: Long = 0,
    var bookmarkBean: List<BookmarkBean>
)
