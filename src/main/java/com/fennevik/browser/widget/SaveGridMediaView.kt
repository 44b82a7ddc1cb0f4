/*
 * Lays out media choices as a grid of selectable cells with at most one selected at a time.
 * setData rebuilds the table and the mediaViews list, and the list index of each cell equals its
 * position in the data. Taps and selectIndex change the selection through selectedIndex, and taps
 * report it through onCheckChange. refreshVipState and bindItem change cells in place without
 * rebuilding the grid.
 */
package com.fennevik.browser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Space
import android.widget.TableLayout
import android.widget.TableRow
import app.common.ext.dipToPx
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libbase.bean.SnifferParseRes
import kotlin.jvm.JvmOverloads
import kotlin.math.ceil

class SaveGridMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TableLayout(context, attrs) {

    /**
     * Kept in the same order as the data, so a list index is also an index into snifferItems.
     */
    private val mediaViews = mutableListOf<SaveMediaView>()

    private val columnCount = 3
    var onCheckChange: ((isSelected: Boolean, index: Int) -> Unit)? = null
    /**
     * Only set by setData, onItemClick and selectIndex; stays the same when a tap toggles the
     * selected cell off.
     */
    private var selectedIndex = -1
    private var snifferItems : List<SnifferParseRes>? = null
    var isVip = false

    /**
     * Needed when isVip changes after setData, because setData applies isVip only to the cells it
     * creates.
     */
    fun refreshVipState(){
        mediaViews.forEach {
            it.setVipStyle(isVip)
        }
    }


    fun setData(snifferItems: List<SnifferParseRes>? = null, selectedIndex: Int) {
        // The old cells are removed even when the new data is null or empty, so such a call leaves
        // an empty grid.
        removeAllViews()
        mediaViews.clear()
        snifferItems ?: return
        if (snifferItems.isEmpty()) return
        this.snifferItems = snifferItems

        val itemWidth = dipToPx(101f)
        val itemHeight = dipToPx(56f)
        val tableRowParams = TableRow.LayoutParams(itemWidth, itemHeight)
        tableRowParams.topMargin = dipToPx(7f)

        // Zero width with weight 1 makes the gap cells share the row's leftover width equally.
        val tableRowParams2 = TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)

        this.selectedIndex = selectedIndex

        // Items fill rows of columnCount cells; empty cells and gaps between cells are spacers
        val rowCount = ceil(snifferItems.size.toFloat() / columnCount).toInt()
        var i = 0
        while (i < rowCount) {
            val tableRow = TableRow(context)
            var j = 0
            while (j < columnCount) {

                val data = snifferItems.getOrNull(i * columnCount + j)
                if (data != null) {
                    val item = SaveMediaView(context).also {
                        it.setVipStyle(isVip)
                        it.setUiData(data)
                    }

                    if (i * columnCount + j == selectedIndex) {
                        item.select()
                    } else {
                        item.deselect()
                    }
                    tableRow.addView(item, tableRowParams)
                    // Cells are added in ascending index order, so this index always equals the
                    // list's current size and acts as an append.
                    mediaViews.add(i * columnCount + j, item)

                    // Repeated clicks within 50 ms are ignored.
                    ClickUtils.applyGlobalDebouncing(item, 50L) {
                        onItemClick(it as SaveMediaView)
                    }
                } else {
                    tableRow.addView(Space(context), tableRowParams)
                }
                if (j < columnCount - 1) {
                    tableRow.addView(Space(context), tableRowParams2)
                }

                j++
            }
            addView(tableRow)
            i++
        }
    }

    fun onItemClick(item: SaveMediaView) {
        val tappedIndex = mediaViews.indexOf(item)
        // Tapping the selected cell again toggles it off or back on; tapping any other cell moves
        // the selection to it.
        if (selectedIndex == tappedIndex) {
            mediaViews.getOrNull(selectedIndex)?.apply { this.toggleSelected() }
        } else {
            val currentIndex = tappedIndex
            mediaViews.getOrNull(currentIndex)?.apply { this.select() }
            mediaViews.getOrNull(selectedIndex)?.apply { this.deselect() }
            selectedIndex = currentIndex
        }
        // The callback gets the tapped cell's new state, so it can be false when a selected cell
        // is tapped again.
        onCheckChange?.invoke(item.isSelected, tappedIndex)
    }

    /**
     * Unlike onItemClick, picking the current index only selects again and never toggles. An index
     * with no cell deselects the old cell and stores the new index anyway.
     */
    fun selectIndex(index: Int) {
        if (selectedIndex == index) {
            mediaViews.getOrNull(selectedIndex)?.apply { this.select() }
        } else {
            val currentIndex = index
            mediaViews.getOrNull(currentIndex)?.apply { this.select() }
            mediaViews.getOrNull(selectedIndex)?.apply { this.deselect() }
            selectedIndex = currentIndex
        }
    }

    /**
     * Refreshes one cell from the stored data without rebuilding the grid. It does nothing when
     * that index has no cell or no data.
     */
    fun bindItem(index: Int) {
        val item = mediaViews.getOrNull(index) ?: return
        val data = snifferItems?.getOrNull(index) ?: return
        item.setUiData(data)
    }
}
