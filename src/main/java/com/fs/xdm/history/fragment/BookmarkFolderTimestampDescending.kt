/*
 * Orders folders newest first because compareValues gets o2 before o1, so a timestamp of 9 sorts
 * ahead of 5.
 */
package com.fs.xdm.history.fragment

import com.fs.room.entry.BookmarkFolderBean

class BookmarkFolderTimestampDescending : Comparator<BookmarkFolderBean> {
    override fun compare(o1: BookmarkFolderBean, o2: BookmarkFolderBean): Int {
        return compareValues(o2.timestamp, o1.timestamp)
    }
}
