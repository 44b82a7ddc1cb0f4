/*
 * Backs a multi-type adapter with one of two modes, chosen once by useAsyncDiffer. In one, an
 * AsyncListDiffer diffs each submitted list off the main thread and sends item-level
 * notifications. In the other, a plain local list is handled by the base adapter. After each
 * differ commit, a listener adjusts the empty-view row at position 0 and then calls
 * onCurrentListChanged.
 */
package com.quatelin.transfer.download

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter

/**
 * 包含异步对比器的适配器
 */
abstract class DiffListAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val useAsyncDiffer: Boolean = true,
) : BaseMultiItemAdapter<T>(mutableListOf()) {

    /**
     * 使用异步对比
     */

    private var differ: AsyncListDiffer<T>? = null
    /**
     * Called after every list the differ commits, with the lists before and after the commit.
     */
    private val listListener =
        AsyncListDiffer.ListListener<T> { previousList, currentList ->
            dispatchListChange(this, previousList, currentList)
        }

    /**
     * Holds the items only in the non-async mode, but init assigns it in both modes so the
     * property is always initialized.
     */
    private var localList: List<T>

    init {
        if (useAsyncDiffer) {
            val asyncConfig = AsyncDifferConfig.Builder(diffCallback)
                .build()
            differ = AsyncListDiffer(AdapterListUpdateCallback(this), asyncConfig)
            differ?.addListListener(listListener)
        }
        localList = mutableListOf()
    }

    final override var items: List<T>
        get() {
            return if (useAsyncDiffer) {
                differ!!.currentList
            } else {
                localList
            }
        }
        set(value) {
            if (useAsyncDiffer) {
                differ?.submitList(value)
            } else {
                localList = value
            }
        }

    override fun submitList(list: List<T>?) {
        if (useAsyncDiffer) {
            differ?.submitList(list)
        } else {
            super.submitList(list)
        }
    }

    open fun submitList(list: List<T>?, runnable: Runnable?) {
        if (useAsyncDiffer) {
            // The runnable runs only once the differ has committed the list, which may be after
            // this call returns; the non-async path runs it at once.
            differ?.submitList(list, runnable)
        } else {
            super.submitList(list)
            runnable?.run()
        }
    }

    override fun remove(data: T) {
        removeItem(data, null)
    }

    open fun removeItem(data: T, runnable: Runnable?) {
        if (useAsyncDiffer) {
            // Removes only the first element equal to data from a copy; if nothing matches, the
            // same contents are submitted again and the diff finds no change.
            val list = items.toMutableList()
            list.remove(data)
            submitList(list, runnable)
        } else {
            super.remove(data)
            runnable?.run()
        }
    }

    open fun onCurrentListChanged(previousList: List<T>, currentList: List<T>) {}

    companion object {

        private fun <T : Any, VH : RecyclerView.ViewHolder> dispatchListChange(
            adapter: DiffListAdapter<T, VH>,
            previousList: List<T>,
            currentList: List<T>
        ) {
            // If the list goes from empty to three items, the empty-view row at 0 is removed and
            // the view scrolls to the top; from two items to three, no branch runs.
            val preIsEmpty = adapter.displayEmptyView(previousList)
            val currentIsEmpty = adapter.displayEmptyView(currentList)
            if (preIsEmpty && !currentIsEmpty) {
                // empty to list
                adapter.notifyItemRemoved(0)
                adapter.recyclerView.scrollToPosition(0)
            } else if (currentIsEmpty && !preIsEmpty) {
                // list to empty
                adapter.notifyItemInserted(0)
            } else if (preIsEmpty && currentIsEmpty) {
                // empty to empty
                adapter.notifyItemChanged(0, 0)
            }
            adapter.onCurrentListChanged(previousList, currentList)
        }
    }
}
