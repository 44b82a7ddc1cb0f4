/*
 * Type handlers live in a SparseArray keyed by view type. getItemViewType asks the optional type
 * listener; onCreateViewHolder, onBindViewHolder and isFullSpanItem then look up the handler for
 * that type. Binding with payloads and the span check fall back to the base adapter when no
 * handler exists. Plain binding does nothing in that case, and view creation fails.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter

/**
 * BaseListAdapter with several item types, registered as BaseMultiItemAdapter does it:
 * addItemType(type, listener) for each type and onItemViewType to pick the type of a position.
 */
abstract class BaseMultiTypeAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : BaseListAdapter<T, VH>(diffCallback) {

    private val typeListeners = SparseArray<BaseMultiItemAdapter.OnMultiItemAdapterListener<T, RecyclerView.ViewHolder>>()

    private var viewTypeListener: BaseMultiItemAdapter.OnItemViewTypeListener<T>? = null

    /**
     * The cast drops the holder type so handlers for different holder classes share one array.
     * Each handler must receive holders of the class its own onCreate returned.
     */
    @Suppress("UNCHECKED_CAST")
    fun <V : RecyclerView.ViewHolder> addItemType(
        type: Int, listener: BaseMultiItemAdapter.OnMultiItemAdapterListener<T, V>
    ) = apply { typeListeners.put(type, listener as BaseMultiItemAdapter.OnMultiItemAdapterListener<T, RecyclerView.ViewHolder>) }

    /**
     * Both registration methods return this, so calls can be chained.
     */
    fun onItemViewType(listener: BaseMultiItemAdapter.OnItemViewTypeListener<T>) = apply { viewTypeListener = listener }

    /**
     * Without a type listener, every position gets the base adapter's type.
     */
    override fun getItemViewType(position: Int, list: List<T>): Int =
        viewTypeListener?.onItemViewType(position, list) ?: super.getItemViewType(position, list)

    /**
     * An unregistered type throws IllegalArgumentException, with the message "no item type 3" for
     * type 3.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
        requireNotNull(typeListeners[viewType]) { "no item type $viewType" }.onCreate(context, parent, viewType) as VH

    override fun onBindViewHolder(holder: VH, position: Int, item: T?) {
        // Holders of an unregistered type are left unbound.
        typeListeners[holder.itemViewType]?.onBind(holder, position, item)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: T?, payloads: List<Any>) {
        // With payloads, a missing handler falls back to the base method.
        typeListeners[holder.itemViewType]?.onBind(holder, position, item, payloads)
            ?: super.onBindViewHolder(holder, position, item, payloads)
    }

    /**
     * Span is decided by the type's handler, else by the base adapter.
     */
    override fun isFullSpanItem(itemType: Int): Boolean =
        typeListeners[itemType]?.isFullSpanItem(itemType) ?: super.isFullSpanItem(itemType)
}
