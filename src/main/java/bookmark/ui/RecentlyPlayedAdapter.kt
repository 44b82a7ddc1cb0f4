/*
 * Shows recently played media either as single-line list rows or as two-line grid cards, and
 * maxTitleLines picks the layout by also serving as the view type. Full binds go through
 * bindListItem or bindGridItem, which share the title, time, progress and duration helpers.
 * Selection changes arrive instead as FilesItemPayload partial updates that touch only the check
 * and more icons. Every bind reads the shared editMode and selectedItems state, but updateEditMode
 * and resetSelection redraw nothing, so callers must refresh rows after them.
 */
package bookmark.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.FileIconHelper
import app.common.ext.formatDurationSeconds
import app.common.ext.isAudioFile
import app.common.ext.isImageFile
import app.common.ext.isVideoExtension
import app.common.ext.loadImageByFileId
import app.common.ext.loadRoundedFile
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setTextIfChanged
import app.common.ext.setTextWithFallback
import app.common.ext.setVisible
import app.ui.binding.ItemRecentlyPlayedWebBinding
import app.ui.binding.RecentlyPlayedCloudItemBinding
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.fs.browser.utils.DateFormatter
import com.fs.room.bean.NewRecentPlayBean
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.libbase.bean.FilesItemPayload
import com.quatelin.libresource.R

class RecentlyPlayedAdapter : BaseMultiItemAdapter<NewRecentPlayBean>() {
    /**
     * Doubles as the view type. 1 selects the list layout registered as type 1 and 2 selects the
     * grid layout registered as type 2, while bindTitle gives any value other than 1 two title
     * lines.
     */
    var maxTitleLines = 1
    var editMode = false
    /**
     * Membership is tested with contains and remove, so it depends on the bean's equals. It is not
     * trimmed when items change unless pruneSelection is called.
     */
    var selectedItems = mutableListOf<NewRecentPlayBean>()
    /**
     * Invoked from submitList with true when the submitted list is null or empty.
     */
    var dataChangedListener: ((isEmpty: Boolean) -> Unit)? = null

    init {
        addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<NewRecentPlayBean, ListViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ListViewHolder {
                val binding = ItemRecentlyPlayedWebBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ListViewHolder(binding)
            }

            override fun onBind(holder: ListViewHolder, position: Int, data: NewRecentPlayBean?) {
                if (data == null) return
                bindListItem(holder, position, data)
            }

            override fun onBind(
                holder: ListViewHolder,
                position: Int,
                data: NewRecentPlayBean?,
                payloads: List<Any>,
            ) {
                // No payload means a full rebind, which the library's default overload routes to
                // the three-argument onBind above.
                if (payloads.isEmpty()) {
                    super.onBind(holder, position, data, payloads)
                } else {
                    for (o in payloads) {
                        // Only selection payloads are handled, and other payload types are
                        // ignored. The row's text and icon are left as they are.
                        if (o is FilesItemPayload && o.checkChange == true) {
                            if (editMode) {
                                holder.binding.ivMore.setInvisible()
                                holder.binding.ivChoose.setVisible()
                                holder.binding.ivChoose.isSelected = selectedItems.contains(data)
                            } else {
                                holder.binding.ivMore.setVisible()
                                holder.binding.ivChoose.setGone()
                                holder.binding.ivChoose.isSelected = false
                            }
                        }
                    }
                }
            }
        })

        addItemType(2, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<NewRecentPlayBean, GridViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): GridViewHolder {
                val binding = RecentlyPlayedCloudItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return GridViewHolder(binding)
            }

            override fun onBind(holder: GridViewHolder, position: Int, data: NewRecentPlayBean?) {
                if (data == null) return
                bindGridItem(holder, position, data)
            }

            override fun onBind(
                holder: GridViewHolder,
                position: Int,
                data: NewRecentPlayBean?,
                payloads: List<Any>,
            ) {
                if (payloads.isEmpty()) {
                    super.onBind(holder, position, data, payloads)
                } else {
                    for (o in payloads) {
                        // Does the same partial update as the list layout, but the grid card has
                        // only a checkbox to show or hide.
                        if (o is FilesItemPayload && o.checkChange == true) {
                            if (editMode) {
                                holder.binding.ivCheckBox.setVisible()
                                holder.binding.ivCheckBox.isSelected = selectedItems.contains(data)
                            } else {
                                holder.binding.ivCheckBox.setGone()
                                holder.binding.ivCheckBox.isSelected = false
                            }
                        }
                    }
                }
            }
        })
        // The view type is simply maxTitleLines, so changing it switches rows between the two
        // registered layouts once they are rebound.
        onItemViewType { position, list ->
            maxTitleLines
        }
    }

    class ListViewHolder(val binding: ItemRecentlyPlayedWebBinding) : RecyclerView.ViewHolder(binding.root)
    private fun bindListItem(holder: ListViewHolder, position: Int, bean: NewRecentPlayBean) {
        /**
         * contentType 3 gets the music icon and every other value gets the video icon;
         * bindProgress uses the same test to choose its wording.
         */
        if (bean.contentType == 3) {
            holder.binding.ivType.setImageResource(R.drawable.ic_history_recently_played_music)
        } else {
            holder.binding.ivType.setImageResource(R.drawable.ic_history_recently_played_video)
        }
        bindTitle(holder.binding.tvTitle, bean)
        bindTime(holder.binding.tvTime, position, bean)
        bindDurationLabel(holder.binding.tvDuration, bean)
        bindProgress(holder.binding.tvProgress, bean)

        /**
         * Marking the more button invisible rather than gone keeps its space, so the row layout
         * stays the same whether or not edit mode is on.
         */
        if (editMode) {
            holder.binding.ivMore.setInvisible()
            holder.binding.ivChoose.setVisible()
            holder.binding.ivChoose.isSelected = selectedItems.contains(bean)
        } else {
            holder.binding.ivMore.setVisible()
            holder.binding.ivChoose.setGone()
            holder.binding.ivChoose.isSelected = false
        }

    }

    class GridViewHolder(val binding: RecentlyPlayedCloudItemBinding) : RecyclerView.ViewHolder(binding.root)
    private fun bindGridItem(holder: GridViewHolder, position: Int, bean: NewRecentPlayBean) {
        bindTitle(holder.binding.name, bean)
        // 绑定当前状态
        bindDurationView(holder.binding.duration, bean)
        bindTime(holder.binding.time, position, bean)
        bindProgress(holder.binding.progress, bean)

        // 设置选中状态
        if (editMode) {
            holder.binding.ivCheckBox.setVisible()
            holder.binding.ivCheckBox.isSelected = selectedItems.contains(bean)
        } else {
            holder.binding.ivCheckBox.setGone()
            holder.binding.ivCheckBox.isSelected = false
        }

        // 下载完成的文件从本地预览,否则从服务器
        val downloadFilePath = CloudFileManager.getUploadFilePath(bean.userFileId)
        /**
         * The cover is chosen in this order: the local file at the path CloudFileManager returns
         * when it is non-empty and exists on disk, then the bean's cover, then a load keyed by
         * userFileId. Each of these is given the default icon that FileIconHelper picks from
         * pageTitle.
         */
        if (!TextUtils.isEmpty(downloadFilePath) && FileUtils.isFileExists(downloadFilePath)) {
            holder.binding.fileCover.loadRoundedFile(
                downloadFilePath!!,
                resId = FileIconHelper.getDefaultIconResId(bean.pageTitle)
            )
        } else if (!TextUtils.isEmpty(bean.cover)) {
            holder.binding.fileCover.loadRoundedFile(
                bean.cover,
                resId = FileIconHelper.getDefaultIconResId(bean.pageTitle)
            )

        } else {

            holder.binding.fileCover.loadImageByFileId(
                bean.userFileId,
                FileIconHelper.getDefaultIconResId(bean.pageTitle)
            )
        }
    }

    fun bindDurationLabel(tv_duration: TextView, item: NewRecentPlayBean) {
        // Passes true to formatDurationSeconds, unlike bindDurationView, and the text is set only
        // when it changes.
        tv_duration.setTextIfChanged(item.duration.formatDurationSeconds(true))

    }

    fun bindProgress(tv_progress: TextView, item: NewRecentPlayBean) {
        // Computes the percentage of duration reached. Zero progress or zero duration gives 0, and
        // a remaining gap of 1 or less, including progress past the end, gives 100. For example,
        // duration 200 with playProgress 50 gives 25, and playProgress 199 gives 100.
        val progress = if (item.playProgress == 0L || item.duration == 0L) {
            0
        } else {
            if ((item.duration - item.playProgress) > 1) {
                ((item.playProgress.toFloat() / (item.duration.coerceAtLeast(1L)) * 100).toInt())
                    .coerceAtMost(100)
            } else {
                100
            }
        }
        // Music passes a string with a trailing % to listened_progress, while other content passes
        // the bare integer to watched, so the two resources take different format arguments.
        if (item.contentType == 3) {
            tv_progress.setTextIfChanged(
                String.format(
                    context.getString(R.string.listened_progress), "$progress%"
                )
            )
        } else {
            tv_progress.setTextIfChanged(
                String.format(
                    context.getString(R.string.watched), progress
                )
            )
        }
    }

    fun bindDurationView(view: TextView, item: NewRecentPlayBean) {
        // A duration is shown only for video or audio names that have a positive duration; images
        // and all other names hide the view.
        if (item.pageTitle.isImageFile()) {
            view.setGone()
        } else {
            if (item.pageTitle.isVideoExtension() || item.pageTitle.isAudioFile()) {
                if (item.duration > 0) {
                    view.setTextIfChanged(item.duration.formatDurationSeconds())
                    view.setVisible()
                } else {
                    view.setGone()
                }
            } else {
                view.setGone()
            }
        }

    }

    fun bindTitle(tv_title: TextView, item: NewRecentPlayBean) {
        if (maxTitleLines == 1) {
            tv_title.maxLines = 1
        } else {
            tv_title.maxLines = 2
        }
        // The value the helper hands to the callback is stored in displayName on the bean itself.
        tv_title.setTextWithFallback(
            item.pageTitle,
            item.displayName
        ) {
            item.displayName = it
        }
    }

    fun bindTime(tvTime: TextView, position: Int, item: NewRecentPlayBean) {
        // A date header shows on the first row and on any row whose day differs from the row
        // above. For example, three items from one day followed by one from the next day show the
        // time on rows 0 and 3 only.
        if (position == 0) {
            tvTime.text = DateFormatter.getRelativeDate(item.millionTime)
            tvTime.setVisible()
        } else {
            val isSameDate = DateFormatter.isSameDay(
                item.millionTime, items[position - 1].millionTime
            )
            if (isSameDate) {
                tvTime.setGone()
            } else {
                tvTime.text = DateFormatter.getRelativeDate(item.millionTime)
                tvTime.setVisible()
            }
        }
    }

    /**
     * 清空选择列表
     */
    fun resetSelection() {
        // Unlike clearSelection, this notifies no row, so visible checkboxes keep their state
        // until the rows are rebound.
        selectedItems.clear()
    }

    /**
     * 只清理已删除的项
     */
    fun pruneSelection() {
        // Drops selected beans that are no longer in items, such as after removeItems, and keeps
        // the rest selected.
        selectedItems.removeAll { !items.contains(it) }
    }

    /**
     * 清空选中项
     */
    fun clearSelection() {
        selectedItems.clear()
        for (i in items.indices) {
            // The payload limits each rebind to the selection icons.
            notifyItemChanged(i, FilesItemPayload(true))
        }
    }

    /**
     * 全选操作
     */
    fun selectAll() {
        // Clearing first avoids duplicate entries, so the selection size equals itemCount
        // afterwards, which isAllSelected compares.
        selectedItems.clear()
        selectedItems.addAll(items)
        for (i in items.indices) {
            notifyItemChanged(i, FilesItemPayload(true))
        }
    }

    override fun submitList(list: List<NewRecentPlayBean>?) {
        super.submitList(list)
        // This reports whether the new list is empty, so the listener can tell empty from
        // non-empty.
        dataChangedListener?.invoke(list.isNullOrEmpty())
    }

    fun removeItems(array: List<NewRecentPlayBean>, callback: Runnable? = null) {
        val newList = items.toMutableList()
        // submitList and the callback run only when at least one item was removed. selectedItems
        // is left unchanged, so pruneSelection can follow.
        if (newList.removeAll { it in array }) {
            submitList(newList)
            callback?.run()
        }
    }

    /**
     * 更新编辑模式
     */
    fun updateEditMode(isEditMode: Boolean) {
        // Only sets the state and notifies no rows, so the icons change only after the caller
        // refreshes them.
        this.editMode = isEditMode
        if (!isEditMode) {
            selectedItems.clear()
        }
    }

    /**
     * 切换选择状态
     */
    fun toggleSelection(position: Int) {
        // An out-of-range position gives a null item and makes the call do nothing.
        val item = getItem(position) ?: return
        if (!selectedItems.contains(item)) {
            selectedItems.add(item)
        } else {
            selectedItems.remove(item)
        }
        notifyItemChanged(position, FilesItemPayload(true))
    }

    /**
     * 获取选中项数量
     */
    fun getSelectedCount(): Int = selectedItems.size

    /**
     * 检查是否为空选择
     */
    fun isSelectionEmpty(): Boolean = selectedItems.isEmpty()

    /**
     * 检查是否全选
     */
    fun isAllSelected(): Boolean = editMode && selectedItems.size == itemCount

    /**
     * 是否处于编辑模式
     */
    fun isInEditMode(): Boolean = editMode


}
