/*
 * Holds a folder's title, timestamp, id (default 0) and bookmarks.
 */
package app.mapper

import com.fs.room.entry.BookmarkBean

data class BookmarkFolder(
    var title: String,
    var timestamp: Long,
    var id: Long = 0L,
    var bookmarkBean: MutableList<BookmarkBean>
) {
}
