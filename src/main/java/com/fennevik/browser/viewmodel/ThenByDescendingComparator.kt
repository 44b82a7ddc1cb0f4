/*
 * Chains a creation-time key onto any row comparator, for example CompareByDescendingComparator,
 * so equal sort indexes still get an order. The time comes from the bean chosen by the row's type.
 */
package com.fennevik.browser.viewmodel

import com.fs.room.bean.BookMarksBean
import java.util.Comparator
import kotlin.comparisons.compareValues

class ThenByDescendingComparator(
    private val comparator: Comparator<in BookMarksBean>,
    private val viewModel: BookMarksViewModel
) : Comparator<BookMarksBean> {

    override fun compare(a: BookMarksBean, b: BookMarksBean): Int {
        // Use the base comparator first; on a tie, order by creation time, newest first.
        val previousCompare = comparator.compare(a, b)

        // Any nonzero base result wins unchanged, so the time only matters for exact ties.
        return if (previousCompare != 0) previousCompare else {
            val createTimeB = when (b.type) {
                viewModel.bookmarkType -> {
                    b.bookmarkBean?.localCreateTime ?: 0L
                }
                viewModel.folderType -> {
                    b.bookmarkFolderBean?.localCreateTime ?: 0L
                }
                else -> {
                    // Unknown types and missing beans count as time 0, so among ties they follow
                    // rows with positive times.
                    0L
                }
            }
            val createTimeA = when (a.type) {
                viewModel.bookmarkType -> {
                    a.bookmarkBean?.localCreateTime ?: 0L
                }
                viewModel.folderType -> {
                    a.bookmarkFolderBean?.localCreateTime ?: 0L
                }
                else -> {
                    0L
                }
            }
            compareValues(createTimeB, createTimeA)
        }
    }
}
