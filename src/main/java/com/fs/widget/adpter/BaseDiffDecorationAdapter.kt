/*
 * Differ-based counterpart of BaeDecorationAdapter that exposes the same two time-header queries,
 * so LabelDecoration can read group headers from lists updated through AsyncDifferConfig.
 */
package com.fs.widget.adpter

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseDifferAdapter

abstract class BaseDiffDecorationAdapter<T : Any, VH : RecyclerView.ViewHolder> : BaseDifferAdapter<T, VH> {

    constructor(diffCallback: DiffUtil.ItemCallback<T>) : this(diffCallback, emptyList())

    constructor(config: AsyncDifferConfig<T>) : this(config, emptyList())

    /**
     * Builds a default AsyncDifferConfig from the item callback; every secondary constructor ends
     * in the config-and-items one, starting from an empty list when no items are given.
     */
    constructor(diffCallback: DiffUtil.ItemCallback<T>, items: List<T>) : this(AsyncDifferConfig.Builder(diffCallback).build(), items)

    constructor(config: AsyncDifferConfig<T>, items: List<T>) : super(config, items)


    /**
     * 是否是时间头
     */
    abstract fun isTimeHead(position: Int): Boolean

    /**
     * 获取时间名字
     */
    abstract fun getTimeName(position: Int): String

}
