/*
 * Shows a mixed list of bookmarks (type 0) and bookmark folders (type 1) in a RecyclerView, with a
 * multi-select mode and drag-to-reorder. A full bind fills the icon, title and subtitle and then
 * sets the selection widgets. A partial bind carrying FilesItemPayload only redraws the checkbox
 * or the card shadow. selectedItems is shared by the toggle, select-all and clear methods and is
 * read by each bind. Drags call dataMove to swap rows, and saveItemOrder then writes the whole
 * current order through BookMarkManager.
 */
package app.bookmarks.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.ext.dipToPxInt
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import app.ui.binding.BookmarkItemBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.fs.browser.favicon.FaviconModel
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.BookmarkFolderBean
import com.quatelin.libbase.bean.FilesItemPayload
import com.quatelin.libresource.R
import com.fennevik.browser.history.manager.BookMarkManager

/**
 * Implements DragAndSwipeDataCallback so the drag helper can route moves and swipe removals into
 * this adapter's list.
 */
class BookMarksAdapter : BaseQuickAdapter<BookMarksBean, BookMarksAdapter.ViewHolder>(), DragAndSwipeDataCallback {

    var selectMode = false
    /**
     * Holds the beans themselves, and membership is tested with contains, which relies on
     * BookMarksBean equality.
     */
    var selectedItems = mutableListOf<BookMarksBean>()

    // 支持设置回调
    var selectionCallback: ((Boolean) -> Unit)? = null

    inner class ViewHolder(
        var parent: ViewGroup,
        var binding: BookmarkItemBinding = BookmarkItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * The callback receives true after every new list, so a listener can refresh counts or empty
     * states.
     */
    override fun submitList(list: List<BookMarksBean>?) {
        super.submitList(list)
        // 数据更新后回调
        selectionCallback?.invoke(true)
    }

    /**
     * Turning select mode off also clears the selection, but only state changes here and no rows
     * are notified, so the caller must trigger the redraw.
     */
    fun updateSelectMode(enabled: Boolean) {
        selectMode = enabled
        if (!enabled) {
            selectedItems.clear()
        }
    }


    /**
     * getItem yields null for a position outside the list, so such calls do nothing. The payload
     * sends the row through the partial bind instead of a full rebind.
     */
    fun toggleSelection(position: Int) {
        val item = getItem(position) ?: return
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)

        } else {
            selectedItems.add(item)
        }
        notifyItemChanged(position, FilesItemPayload(true))
    }

    /**
     * Copies every current item into the selection, then sends the same payload to each position
     * so every checkbox redraws.
     */
    fun selectAllItems() {
        selectedItems.clear()
        selectedItems.addAll(items)
        items.forEachIndexed { index, _ ->
            notifyItemChanged(index, FilesItemPayload(true))
        }

    }

    fun clearSelectionAndRefresh() {
        selectedItems.clear()
        items.forEachIndexed { index, _ ->
            notifyItemChanged(index, FilesItemPayload(true))
        }

    }

    /**
     * In select mode the sort handle and chooser show. The more button turns invisible so it keeps
     * its layout space, while viewSpace collapses.
     */
    private fun updateCheckbox(holder: ViewHolder, item: BookMarksBean?) {
        if (selectMode) {
            holder.binding.ivSort.setVisible()
            holder.binding.viewSpace.setGone()
            holder.binding.ivMore.setInvisible()
            holder.binding.ivChoose.setVisible()
            holder.binding.ivChoose.isSelected = selectedItems.contains(item)
        } else {
            holder.binding.ivSort.setGone()
            holder.binding.viewSpace.setVisible()
            holder.binding.ivMore.setVisible()
            holder.binding.ivChoose.setGone()
            holder.binding.ivChoose.isSelected = false
        }
    }

    fun getSelectedCount(): Int = selectedItems.size

    fun isSelectMode(): Boolean = selectMode

    fun clearSelection() {
        selectedItems.clear()
    }

    /**
     * Type 1 rows are expected to carry a folder bean, and the !! throws if one does not.
     */
    fun getBookmarkFolders(): List<BookmarkFolderBean> {
        val list = mutableListOf<BookmarkFolderBean>()
        for (item in items) {
            if (item.type == 1) {
                list.add(item.bookmarkFolderBean!!)
            }
        }
        return list
    }

    fun getBookmarks(): List<BookmarkBean> {
        val list = mutableListOf<BookmarkBean>()
        for (item in items) {
            if (item.type == 0) {
                list.add(item.bookmarkBean!!)
            }
        }
        return list
    }


    /**
     * Each FilesItemPayload flag is applied in list order, so if one payload sets both shadow
     * flags, hide runs last and wins. Payloads of any other type are ignored.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: BookMarksBean?, payloads: List<Any>) {

        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, item, payloads)
        } else {
            payloads.forEach {
                val filesItemPayload = it as? FilesItemPayload
                filesItemPayload?.let {
                    if (filesItemPayload.checkChange == true) {
                        updateCheckbox(holder, item)
                    }
                    if (filesItemPayload.showShadow == true) {
                        setCardShadow(holder, true)
                    }
                    if (filesItemPayload.hideShadow == true) {
                        setCardShadow(holder, false)
                    }

                }
            }
        }
    }

    fun setCardShadow(holder: ViewHolder, show: Boolean) {
        if (show) {
            // The 4dp elevation is converted to an integer pixel count and then to the float the
            // card expects.
            holder.binding.cardView.setCardElevation(dipToPxInt(4).toFloat()) // 4dp阴影
        } else {
            holder.binding.cardView.setCardElevation(0f) // 移除阴影
        }
    }

    /**
     * A type 0 row without a bookmarkBean binds no content and only gets its selection widgets
     * updated.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: BookMarksBean?) {
        if (item != null) {
            if (item.type == 0) {
                if (item.bookmarkBean != null) {
                    val icon: ImageView = holder.binding.ivIcon
                    holder.binding.ivIconBg.visibility = View.VISIBLE
                    holder.binding.ivIcon.visibility = View.VISIBLE
                    holder.binding.ivFolderIcon.visibility = View.GONE
                    FaviconModel.faviconForUrl(icon, item.bookmarkBean!!.url)
                    holder.binding.tvTitle.setTextIfChanged(item.bookmarkBean?.title)
                    if (!TextUtils.isEmpty(item.bookmarkBean?.url)) {
                        val uri = Uri.parse(item.bookmarkBean?.url)
                        holder.binding.tvUrl.setTextIfChanged(uri.host.toString())
                    }
                    holder.binding.tvUrl.setVisible()
                }
            } else if (item.type == 1) {
                holder.binding.ivIconBg.visibility = View.INVISIBLE
                holder.binding.ivIcon.visibility = View.GONE
                holder.binding.ivFolderIcon.visibility = View.VISIBLE
                holder.binding.tvTitle.setTextIfChanged(item.bookmarkFolderBean?.title)
                // A count of 0 hides the subtitle. A count of 1 gives "1 bookmark", and a count of
                // 3 gives "3 bookmarks", with the resource string lowercased.
                if (item.bookmarkFolderBean?.childCount == 0) {
                    holder.binding.tvUrl.setGone()
                } else {
                    holder.binding.tvUrl.setVisible()
                    val childText =
                        if (item.bookmarkFolderBean?.childCount!! <= 1) context.getString(R.string.bookmark) else context.getString(
                            R.string.bookmarks
                        )
                    holder.binding.tvUrl.setTextIfChanged("${item.bookmarkFolderBean?.childCount} ${childText.lowercase()}")
                }
            }
        }
        updateCheckbox(holder, item)
    }

    /**
     * Each entry is matched by bookmark id if it has a bookmarkBean, otherwise by folder id. Only
     * the first match is removed, and removeAt handles the notification.
     */
    fun removeBookmarks(removeAll: MutableList<BookMarksBean>?) {
        removeAll?.let {
            for (item in it) {
                val position = items.indexOfFirst {
                    if (item.bookmarkBean != null) {
                        item.bookmarkBean?.id == it.bookmarkBean?.id
                    } else {
                        item.bookmarkFolderBean?.id == it.bookmarkFolderBean?.id
                    }
                }
                if (position != -1) {
                    removeAt(position)
                }
            }
        }
    }


    // 实现DragAndSwipeDataCallback接口
    override fun dataMove(from: Int, to: Int) {
        // swap moves the data and animates the rows, and it is skipped when the drag ends where it
        // began.
        if (from != to) {
            swap(from, to)  // 自动处理列表交换和动画
        }
    }

    override fun dataRemoveAt(position: Int) {
    }

    // 保存排序结果到数据库
    fun saveItemOrder(from: Int, to: Int) {
        BookMarkManager.changeSortIndexInAdapter(items)
    }

    /**
     * This is also true for an empty list in select mode, because both sizes are 0.
     */
    fun isAllSelected(): Boolean {
        return selectMode && selectedItems.size == items.size
    }

    /**
     * Out-of-range positions and unknown types give 0. For example, timestamp 1000 gives 1001, so
     * a real item with a timestamp of zero or more never shares the 0 key.
     */
    fun getItemTimestampKey(position: Int): Long {
        return if (position < 0 || position >= items.size) {
             0
        } else {
            if (items[position].type == 0) {
                items[position].bookmarkBean!!.timestamp + 1
            }else if(items[position].type == 1) {
                items[position].bookmarkFolderBean!!.timestamp + 1

            }else {
                0
            }



        }
    }

}
