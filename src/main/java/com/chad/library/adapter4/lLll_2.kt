package com.chad.library.adapter4

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * Adapter whose view types each map to a registered listener that creates, binds and tracks that
 * type's holders.
 */
abstract class lLll_2<T : Any>(
    items: List<T> = listOf()
) : BaseQuickAdapter<T, RecyclerView.ViewHolder>(items) {

    // One listener per view type
    private val LL = SparseArray<u67e5LL_2<T, RecyclerView.ViewHolder>>(1)

    private var l查Lll: lLll_3<T>? = null

    override fun getItemViewType(position: Int, list: List<T>): Int {
        val resolver = l查Lll
        // A resolver set through 查ll96查 takes over view-type choice completely; without one the
        // base adapter decides.
        return resolver?.lLll(position, list) ?: super.getItemViewType(position, list)
    }

    fun interface lLll_3<T> {
        fun lLll(position: Int, list: List<T>): Int
    }

    override fun isFullSpanItem(itemType: Int): Boolean {
        // A type counts as full span if the base adapter says so or its registered listener does;
        // unregistered types defer to the base adapter.
        return super.isFullSpanItem(itemType) || LL.get(itemType)?.l查查9lL6(itemType) == true
    }

    fun <V : RecyclerView.ViewHolder> l669L96(
        type: Int, listener: u67e5LL_2<T, V>
    ): lLll_2<T> {
        // Listeners that need the adapter get a weak reference to it
        if(listener is L9_2<*, *>){
            @Suppress("UNCHECKED_CAST")
            (listener as L9_2<T, V>).lLll = WeakReference(this)
        }
        @Suppress("UNCHECKED_CAST")
        LL.put(type, listener as u67e5LL_2<T, RecyclerView.ViewHolder>)
        return this
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every type that getItemViewType can return must be registered first, or holder creation
        // fails here.
        val listener = LL[viewType] ?: throw IllegalArgumentException(
            "ViewType: $viewType not found onViewHolderListener，please use addItemType() first!"
        )
        val multiViewHolder = listener.查LL(parent.context, parent, viewType)
        // Remember the listener on the view so later callbacks can find it
        multiViewHolder.itemView.setTag(R.id.BaseQuickAdapter_key_multi, listener)
        return multiViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: T?) {
        查lL9L(holder)?.LlLL69L9查(holder, position, item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: T?, payloads: List<Any>) {
        // Empty payloads mean a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position, item)
        } else {
            查lL9L(holder)?.查9l99l9(
                holder, position, item, payloads
            )
        }
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // Holders without a listener report false.
        return 查lL9L(holder)?.Ll69查l66(holder) ?: false
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        查lL9L(holder)?.L9(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        查lL9L(holder)?.lLll(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        查lL9L(holder)?.onViewRecycled(holder)
    }

    /**
     * Returns null for views without the tag or with a tag of another type, so those callbacks do
     * nothing.
     */
    private fun 查lL9L(holder: RecyclerView.ViewHolder): u67e5LL_2<T, RecyclerView.ViewHolder>? {
        @Suppress("UNCHECKED_CAST")
        return holder.itemView.getTag(R.id.BaseQuickAdapter_key_multi) as? u67e5LL_2<T, RecyclerView.ViewHolder>
    }


    interface u67e5LL_2<T, V : RecyclerView.ViewHolder> {

        fun L9(holder: RecyclerView.ViewHolder) = Unit

        fun lLll(holder: RecyclerView.ViewHolder) = Unit

        fun Ll69查l66(holder: RecyclerView.ViewHolder) = false

        fun onViewRecycled(holder: RecyclerView.ViewHolder) = Unit
        fun l查查9lL6(position: Int): Boolean = false

        /**
         * By default a partial bind falls back to a full bind and ignores the payloads.
         */
        fun 查9l99l9(
            holder: V, position: Int, item: T?, payloads: List<Any?>
        ) {
            LlLL69L9查(holder, position, item)
        }

        fun 查LL(context: Context, parent: ViewGroup, viewType: Int): V

        fun LlLL69L9查(holder: V, position: Int, item: T?)

    }

    /**
     * Passing null brings back the base adapter's view types.
     */
    fun 查ll96查(resolver: lLll_3<T>?): lLll_2<T> {
        l查Lll = resolver
        return this
    }

    abstract class L9_2<T : Any, V : RecyclerView.ViewHolder> : u67e5LL_2<T, V> {
        var lLll: WeakReference<lLll_2<T>>? = null

        /**
         * Null until the listener is registered, or once the adapter has been collected.
         */
        val ll查L: lLll_2<T>? get() = lLll?.get()
        val L查6: Context? get() = ll查L?.context
    }
}
