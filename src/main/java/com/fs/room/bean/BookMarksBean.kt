/*
 * Pairs an optional bookmark and bookmark folder, with type choosing which supplies the timestamp.
 */
package com.fs.room.bean

import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.BookmarkFolderBean
import java.io.Serializable

data class BookMarksBean(
    var bookmarkBean: BookmarkBean? = null,
    var bookmarkFolderBean: BookmarkFolderBean? = null,
    var type: Int = 0
) : Serializable{
    /**
     * Type 0 reads the bookmark, any other value the folder; a null bean gives 0L.
     */
    fun getTimestamp() = if (type == 0) bookmarkBean?.timestamp ?: 0L else bookmarkFolderBean?.timestamp ?: 0L
}
