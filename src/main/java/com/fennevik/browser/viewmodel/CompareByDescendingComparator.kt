/*
 * Orders mixed bookmark and folder rows by sort index, highest first, reading it from the bean
 * that matches each row's type.
 */
package com.fennevik.browser.viewmodel

import com.fs.room.bean.BookMarksBean
import java.util.Comparator
import kotlin.comparisons.compareValues

class CompareByDescendingComparator(private val viewModel: BookMarksViewModel) : Comparator<BookMarksBean> {
    override fun compare(a: BookMarksBean, b: BookMarksBean): Int {
        val sortIndexB = when (b.type) {
            viewModel.bookmarkType -> {
                b.bookmarkBean?.sortIndex ?: 0
            }
            viewModel.folderType -> {
                b.bookmarkFolderBean?.sortIndex ?: 0
            }
            else -> {
                // Rows of another type, or a missing bean, count as index 0.
                0
            }
        }
        val sortIndexA = when (a.type) {
            viewModel.bookmarkType -> {
                a.bookmarkBean?.sortIndex ?: 0
            }
            viewModel.folderType -> {
                a.bookmarkFolderBean?.sortIndex ?: 0
            }
            else -> {
                0
            }
        }
        // Passing b first reverses order: a=2, b=5 gives a positive result, so b sorts first.
        return compareValues(sortIndexB, sortIndexA)
    }
}
