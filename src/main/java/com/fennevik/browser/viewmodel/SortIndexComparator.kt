/*
 * Orders BookMarksBean items by the sortIndex of what they wrap, reading the folder for type 1 and
 * the bookmark for type 0.
 */
package com.fennevik.browser.viewmodel

import com.fs.room.bean.BookMarksBean

import java.util.Comparator

class SortIndexComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val sortIndex1 = when ((o1 as BookMarksBean).type) {
            1 -> o1.bookmarkFolderBean?.sortIndex
            0 -> o1.bookmarkBean?.sortIndex
            else -> 0
        }
        val sortIndex2 = when ((o2 as BookMarksBean).type) {
            1 -> o2.bookmarkFolderBean?.sortIndex
            0 -> o2.bookmarkBean?.sortIndex
            else -> 0
        }
        // compareValues puts a null index, from a missing bean, before any number; any other type
        // counts as 0.
        return compareValues(sortIndex1, sortIndex2)
    }
}
