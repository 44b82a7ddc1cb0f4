/*
 * Orders bookmarks newest first because compareValues gets o2's timestamp before o1's, so a
 * timestamp of 9 sorts ahead of 5.
 */
package com.fs.xdm.history.fragment

import com.fs.room.entry.BookmarkBean

class BookmarkTimestampDescending : Comparator<BookmarkBean> {
    override fun compare(o1: BookmarkBean, o2: BookmarkBean): Int {
        return compareValues(o2.timestamp, o1.timestamp)
    }
}
