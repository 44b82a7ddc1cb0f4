/*
 * Shows web history records in a RecyclerView with one registered view type, and lets the user
 * multi-select rows while in edit mode. A full bind fills in the date header, title, url and
 * favicon. Selection changes instead go through FilesItemPayload partial updates, which only
 * switch between the more and choose icons. Selection lives in selectedItems and editMode, which
 * both binding paths read, so these must be set before rows are notified. A row shows a date
 * header only when its day differs from the previous row's day.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.fs.browser.utils.DateFormatter
import com.fs.room.bean.WebHistoryRecordBean
import com.quatelin.libbase.bean.FilesItemPayload
import com.quatelin.libresource.R
import app.ui.binding.WebHistoryAdapterItemBinding
import app.common.ext.loadImage
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setVisible
import app.common.UrlUtils

class WebHistoryPlayedAdapter :
    BaseMultiItemAdapter<WebHistoryRecordBean>() {
    /**
     * Matching uses the bean's equality via contains and remove, and the list keeps the order in
     * which items were selected.
     */
    var selectedItems = mutableListOf<WebHistoryRecordBean>() // 选中的条目列表
    /**
     * Changing this alone redraws nothing. Rows only pick up the new icons once they are notified
     * or rebound.
     */
    var editMode = false // 是否为编辑模式
    /**
     * Called with true after every submitList, including submissions made through removeItems.
     */
    var selectionListener: ((Boolean) -> Unit)? = null
    /**
     * Returned by resolveAnchor as the view type for every position. Its default of 0 matches the
     * only type registered below.
     */
    var anchorPosition = 0
    init {
        addItemType(
            0,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<WebHistoryRecordBean, ItemViewHolder> {
                override fun onBind(
                    item: ItemViewHolder,
                    position: Int,
                    data: WebHistoryRecordBean?,
                    payloads: List<Any>
                ) {
                    // This is the partial path. Only payloads with checkChange set update the
                    // icons, and any other payload object is skipped.
                    if (payloads.isNotEmpty()) {
                        for (obj in payloads) {
                            val payload = obj as? FilesItemPayload ?: continue
                            if (payload.checkChange == true) {
                                if (editMode) {
                                    item.binding.ivMore.setInvisible()
                                    item.binding.ivChoose.setVisible()
                                    item.binding.ivChoose.isSelected = selectedItems.contains(data)
                                } else {
                                    item.binding.ivMore.setVisible()
                                    item.binding.ivChoose.setGone()
                                    item.binding.ivChoose.isSelected = false
                                }
                            }
                        }
                        // Returning here skips the full bind whenever payloads are present, even
                        // if none of them matched.
                        return
                    }
                    // With no payloads, the listener's default handling runs, and that leads to
                    // the full bind.
                    super.onBind(
                        item,
                        position,
                        data,
                        payloads
                    )
                }

                override fun onCreate(
                    parentContext: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemViewHolder {
                    val inflate = WebHistoryAdapterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    return ItemViewHolder(inflate)
                }

                override fun onBind(
                    viewHolder: ItemViewHolder,
                    position: Int,
                    item: WebHistoryRecordBean?
                ) {
                    // A null item binds nothing, so the holder keeps whatever content it showed
                    // before.
                    item?.let { bindHolder(this@WebHistoryPlayedAdapter,viewHolder, position, it) }
                }
            }
        ).onItemViewType { index, list ->
            resolveAnchor(this@WebHistoryPlayedAdapter,index, list)
        }
    }

    fun isInEditMode(): Boolean {
        return editMode
    }

    /**
     * The edit-mode icon rule at the end mirrors the payload path, so both paths leave a row
     * looking the same.
     */
    fun bindItem(holder: ItemViewHolder, position: Int, item: WebHistoryRecordBean) {
        holder.binding.tvTime.bindTime(position, item)
        bindTitle(item.showTitle, holder.binding.tvTitle)
        bindUrl(item.url, holder.binding.tvUrl)
        loadIcon(item.url, holder.binding.ivIcon)
        // ivMore becomes invisible, so it still keeps its space, while ivChoose is gone entirely
        // outside edit mode.
        if (editMode) {
            holder.binding.ivMore.setInvisible()
            holder.binding.ivChoose.setVisible()
            holder.binding.ivChoose.isSelected = selectedItems.contains(item)
        } else {
            holder.binding.ivMore.setVisible()
            holder.binding.ivChoose.setGone()
            holder.binding.ivChoose.isSelected = false
        }
    }

    fun loadIcon(url: String?, view: ImageView) {
        // Only the host is used. A null url or one without a parsable host passes null to
        // getFaviconUrl.
        val host = url?.toUri()?.host
        view.loadImage(UrlUtils.getFaviconUrl(host,64), R.mipmap.ic_history_defualt)
    }

    fun bindUrl(url: String?, view: TextView) {
        view.text = url
    }

    fun bindTitle(title: String?, view: TextView) {
        view.text = title
    }

    /**
     * Example: if rows 0 and 1 share a day and row 2 falls on the next day, the header shows on
     * row 0, hides on row 1 and shows again on row 2.
     */
    fun TextView.bindTime(position: Int, item: WebHistoryRecordBean) {
        if (position == 0) {
            this.text = DateFormatter.getRelativeDate(item.millionTime)
            this.setVisible()
        } else {
            // The position is at least 1 here, so position - 1 is a valid index for the previous
            // record.
            val previousItem = items[position - 1]
            val sameDay = DateFormatter.isSameDay(
                item.millionTime,
                previousItem.millionTime
            )
            if (sameDay) {
                this.setGone()
            } else {
                this.text = DateFormatter.getRelativeDate(item.millionTime)
                this.setVisible()
            }
        }
    }

     /**
      * Every row is notified with the checkChange payload, so only the icons redraw and text and
      * favicons are left alone.
      */
     fun clearSelection() {
        selectedItems.clear()
        items.forEachIndexed { index, _ ->
            notifyItemChanged(
                index,
                FilesItemPayload(checkChange = true)
            )
        }
    }

    // 选择所有条目
     fun selectAll() {
        // Clearing first keeps selectAll from adding duplicates when some items are already
        // selected.
        selectedItems.clear()
        selectedItems.addAll(items)  // 选择所有条目
        items.forEachIndexed { index, _ ->
            notifyItemChanged(
                index,
                FilesItemPayload(checkChange = true)
            )
        }
    }

    // 切换某一条目的选中状态
    fun toggleItemSelection(position: Int) {
        // A position with no item makes this call do nothing, so nothing is notified either.
        getItem(position)?.let {
            if (!selectedItems.contains(it)) {
                selectedItems.add(it)  // 选中条目
            } else {
                selectedItems.remove(it)  // 取消选中条目
            }
            notifyItemChanged(
                position,
                FilesItemPayload(checkChange = true)
            )  // 只刷新该项
        }
    }

    /**
     * The listener runs even when the list is null or empty.
     */
    override fun submitList(list: List<WebHistoryRecordBean>?) {
        super.submitList(list)
        // 列表提交后通知监听者
        selectionListener?.invoke(true)
    }

    // 切换编辑模式
    fun toggleEditMode(isEdit: Boolean) {
        // No rows are notified here, so the caller has to refresh them for the icon change to
        // appear.
        editMode = isEdit
        if (!isEdit) {
            // 如果关闭编辑模式，清空所有选中状态
            selectedItems.clear()
        }
    }

    // 判断是否全选
    fun isAllSelected(): Boolean {
        // This compares counts only. For example, 5 selected out of 5 items gives true, but it is
        // always false outside edit mode.
        return editMode && selectedItems.size == itemCount
    }

    /**
     * The filtering happens on a copy. The list is resubmitted and runnable runs only if at least
     * one record was actually removed.
     */
    fun removeItems(array: List<WebHistoryRecordBean>, runnable: Runnable? = null){
        val currentList = items.toMutableList()
        // 移除需要删除的项
        val removed = currentList.removeAll { it in array }
        if (removed) {
            submitList(currentList)
            runnable?.run()
        }
    }


    // 选中条目数量
    fun getHistoryCount(): Int {
        // This is the number of selected records, not the size of the list.
        return selectedItems.size
    }


    // 判断选中项是否为空
    fun isSelectionEmpty(): Boolean {
        return selectedItems.isEmpty()
    }


    // ViewHolder 类
    class ItemViewHolder(val binding: WebHistoryAdapterItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Forwards the listener's bind call to the adapter instance's bindItem.
         */
        private fun bindHolder(
            adapter: WebHistoryPlayedAdapter,
            viewHolder: ItemViewHolder,
            position: Int,
            item: WebHistoryRecordBean
        ) {
            adapter.bindItem(viewHolder, position, item)
        }

        private fun resolveAnchor(
            adapter: WebHistoryPlayedAdapter,
            index: Int,
            items: List<WebHistoryRecordBean>
        ): Int {
            // Both index and items are ignored, so every position gets the same view type.
            return adapter.anchorPosition
        }
    }


}
