/*
 * Shows a flat list that mixes title rows and content rows in a RecyclerView, picking a layout for
 * each row from the item's subtype. getItemViewType maps each item to a view-type constant,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it in. Only content
 * rows get a click listener, which passes the item to the constructor callback. setData replaces
 * the whole list and redraws every row.
 */
package exceptionlist.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ExceptionTitleItemBinding
import app.binding3.ItemExceptionContentBinding

class ExceptionListAdapter(
    private var items: List<ExceptionListItem>,
    private val onItemClick: (ExceptionListItem.ContentItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_CONTENT = 1
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The when covers the sealed type exhaustively, so a new subtype will not compile until it
        // gets a branch here.
        return when (items[position]) {
            is ExceptionListItem.TitleItem -> VIEW_TYPE_TITLE
            is ExceptionListItem.ContentItem -> VIEW_TYPE_CONTENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any value other than the two constants throws, so a new row kind also needs a case here.
        return when (viewType) {
            VIEW_TYPE_TITLE -> {
                val binding = ExceptionTitleItemBinding.inflate(inflater, parent, false)
                TitleViewHolder(binding)
            }
            VIEW_TYPE_CONTENT -> {
                val binding = ItemExceptionContentBinding.inflate(inflater, parent, false)
                ContentViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is TitleViewHolder) {
            // The cast holds because getItemViewType chose this holder type from the item at the
            // same position.
            holder.bind(item as ExceptionListItem.TitleItem)
        } else if (holder is ContentViewHolder) {
            holder.bind(item as ExceptionListItem.ContentItem)
            // The listener is set again on every bind, so a recycled view reports its current item
            // and not the one it showed before.
            holder.itemView.setOnClickListener { onItemClick(item) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ExceptionListItem>) {
        this.items = data
        // This is a full refresh with no diffing, so every visible row is rebound and change
        // animations are skipped.
        notifyDataSetChanged()
    }

    inner class TitleViewHolder(private val binding: ExceptionTitleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ExceptionListItem.TitleItem) {
            binding.tvTitle.text = item.title
        }
    }

    inner class ContentViewHolder(private val binding: ItemExceptionContentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ExceptionListItem.ContentItem) {
            // Only the host is shown. titleIndex and titleStatus are not used by this holder.
            binding.tvContent.text = item.host
        }
    }
}
