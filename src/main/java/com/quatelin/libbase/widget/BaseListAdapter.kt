package com.quatelin.libbase.widget

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * BaseQuickAdapter whose list goes through an AsyncListDiffer, like androidx ListAdapter:
 * currentList is the differ's list, and both submitList forms stay open to subclasses.
 */
abstract class BaseListAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : BaseQuickAdapter<T, VH>() {

    private val differ = AsyncListDiffer(
        AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(diffCallback).build()
    )

    /** The list last handed to the differ; add, set and remove build on it, so a diff still running is not lost. */
    private var latestList: List<T> = emptyList()

    val currentList: List<T>
        get() = differ.currentList

    override var items: List<T>
        get() = differ.currentList
        set(value) = submitList(value, null)

    override fun submitList(list: List<T>?) = submitList(list, null)

    open fun submitList(list: List<T>?, commitCallback: Runnable?) {
        latestList = list ?: emptyList()
        differ.submitList(list, commitCallback)
    }

    override fun add(data: T) = submitList(latestList + data)

    override fun add(position: Int, data: T) =
        submitList(latestList.toMutableList().also { it.add(position, data) })

    override fun addAll(collection: Collection<T>) = submitList(latestList + collection)

    override fun set(position: Int, data: T) =
        submitList(latestList.toMutableList().also { it[position] = data })

    override fun removeAt(position: Int) =
        submitList(latestList.toMutableList().also { it.removeAt(position) })

    override fun remove(data: T) = submitList(latestList - data)
}
