/*
 * Shows a file and folder list in a RecyclerView and tracks which files the user has picked, keyed
 * by path and capped at 500. Every submitted list is first filtered into fileItems, the selectable
 * non-folder entries, and each entry gets its list index stored in ryPosition; the selection
 * methods then consult fileItems to skip folders. Selection changes are pushed as FilesItemPayload
 * updates, which the payload bind turns into checkbox, cover or name refreshes without a full
 * rebind. onDataChanged fires after list submits, set and add.
 */
package cloud.galtavel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bean.FileItemDiffCallback
import app.common.FileIconHelper
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe
import app.common.ext.loadImageByModel
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setTextWithFallback
import app.common.ext.setVisible
import app.databinding.FileManageItemBinding
import app.net.glide.RoundedBorderTransformation
import com.blankj.utilcode.util.TimeUtils
import com.quatelin.libbase.bean.FileManageItem
import com.quatelin.libbase.bean.FilesItemPayload
import com.quatelin.libbase.widget.BaseListAdapter
import com.quatelin.libresource.R

class FileManageAdapter : BaseListAdapter<FileManageItem, FileManageAdapter.FileViewHolder>(
    FileItemDiffCallback()
) {

    /**
     * Keyed by path, so entries sharing a path count as a single selection; getSelectedItems
     * returns them in HashMap order, not list order.
     */
    var selectedItems = hashMapOf<String, FileManageItem>()

    // 已有列表进行缓存
    var fileItems: MutableList<FileManageItem> = arrayListOf()

    // 最大可选文件个数
    val maxSelectCount = 500

    /**
     * Invoked after submits, set and add so the owner can react to list changes; when unset it is
     * simply skipped.
     */
    var onDataChanged: (() -> Unit)? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ) = FileViewHolder(parent)

    inner class FileViewHolder(
        parent: ViewGroup,
        val binding: FileManageItemBinding = FileManageItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * 全选
     */
    fun selectAll(block: (Boolean) -> Unit = {}) {
        // Starts from an empty selection, then walks the visible list in order so the first 500
        // selectable files are the ones picked.
        selectedItems.clear()
        currentList.forEachIndexed { index, fileManageItem ->
            if (!fileItems.contains(fileManageItem)) {
                // Folders and anything not cached as selectable are skipped and do not count
                // toward the cap.
                return@forEachIndexed
            }
            // With 600 files, the 501st file hits this check: block(true) reports the cap and the
            // non-local return ends selectAll, so later rows get no notification.
            if (selectedItems.size >= maxSelectCount) {
                block(true)
                return
            }
            selectedItems[fileManageItem.path] = fileManageItem
            notifyItemChanged(index, FilesItemPayload(checkChange = true))
        }
    }

    /**
     * 当前列表是否已全选
     */
    fun canSelectAll(): Boolean {
        // True when every selectable file is picked or the cap is reached, e.g. 600 files with 500
        // picked counts as fully selected; an empty selectable list always gives false.
        return (selectedItems.size == fileItems.size || selectedItems.size >= maxSelectCount)
                && !this.isFileListEmpty()
    }

    override fun onBindViewHolder(
        holder: FileViewHolder,
        position: Int,
        item: FileManageItem?
    ) {
        // A null item returns early, so the recycled row keeps whatever it showed before.
        if (item == null) return
        // 显示封面
        loadCover(
            item,
            holder
        )
        // 显示名称
        holder.binding.nameText.setTextWithFallback(
            text = item.name.orEmpty(),
            filePathStr = item.displayName,
            block = { item.displayName = it }
        )
        // 显示时间
        bindUpdateTime(item, holder.binding.timeText)
        // 显示选择框
        updateSelectionState(holder, item)
    }

    /**
     * 加载封面
     */
    private fun loadCover(
        item: FileManageItem,
        holder: FileViewHolder
    ) {
        // fileType 0 is drawn as a folder, 1 and 2 load from the path with a light blue fallback,
        // and every other type gets rounded corners with an icon chosen from the name on error.
        when (item.fileType) {
            0 -> holder.binding.fileCoverImage.setImageResource(R.mipmap.icon_folder_normal)

            1, 2 -> holder.binding.fileCoverImage.loadImageByModel(
                model = item.path,
                error = R.color.color_light_blue
            )

            else -> holder.binding.fileCoverImage.loadImageByModel(
                model = item.path,
                error = FileIconHelper.getDefaultIconResId(item.name),
                transform = RoundedBorderTransformation.SMALL
            )
        }
    }

    /**
     * 局部刷新
     */
    override fun onBindViewHolder(
        holder: FileViewHolder,
        position: Int,
        item: FileManageItem?,
        payloads: List<Any>
    ) {
        // An empty payload list means a full rebind, which is left to the base class.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(
                holder,
                position,
                item,
                payloads
            )
            return
        }
        for (payload in payloads) {
            // Payloads of other types and null items are ignored; several payloads for one row are
            // applied in order, and refreshPosition and refreshTime flags have no effect here.
            if (payload !is FilesItemPayload) continue
            if (item == null) continue

            // Flags are compared with true, so a null flag counts as not set.
            if (payload.checkChange == true) {
                updateSelectionState(
                    holder,
                    item
                )
            }

            if (payload.refreshCover == true) {
                // 仅刷新类型 1、2 的封面
                if (item.fileType == 1 || item.fileType == 2) {
                    holder.binding.fileCoverImage.loadImageByModel(
                        model = item.path,
                        error = R.color.color_light_blue
                    )
                }
            }

            if (payload.refreshName == true) {
                holder.binding.nameText.setTextWithFallback(
                    text = item.name.orEmpty(),
                    filePathStr = item.displayName,
                    block = { item.displayName = it }
                )
            }
        }
    }

    /**
     * 仅更新所选项的选择框样式
     */
    private fun updateSelectionState(
        holder: FileViewHolder,
        item: FileManageItem
    ) {
        // Folders keep an invisible checkbox, which still takes up its space, and show the arrow
        // instead.
        if (item.fileType != 0) {
            setVisible(holder.binding.checkBox)
            setGone(holder.binding.folderArrowImage)
        } else {
            setInvisible(holder.binding.checkBox)
            setVisible(holder.binding.folderArrowImage)
        }

        // A folder is drawn unchecked even if its path is in selectedItems.
        holder.binding.checkBox.isSelected =
            selectedItems.containsKey(item.path) && item.fileType != 0
    }

    /**
     * 更新文件选择框状态
     */
    fun toggleSelection(position: Int, block: (Boolean) -> Unit = {}) {
        val fileItem = getItem(position)
        // At the cap only deselecting works: a selected row is removed, an unselected one triggers
        // block(true) and stays unchecked, and the row is refreshed either way.
        if (selectedItems.size >= maxSelectCount) {
            if (fileItem == null) return
            if (selectedItems.containsKey(fileItem.path)) {
                selectedItems.remove(fileItem.path)
            } else {
                block(true)
            }
            notifyItemChanged(
                position,
                FilesItemPayload(checkChange = true)
            )
            return
        }

        // Below the cap a tap flips membership, so 499 selected plus one new pick reaches exactly
        // 500.
        if (fileItem == null) return
        if (selectedItems.containsKey(fileItem.path)) {
            selectedItems.remove(fileItem.path)
        } else {
            selectedItems[fileItem.path] = fileItem
        }
        notifyItemChanged(
            position,
            FilesItemPayload(checkChange = true)
        )
    }

    /**
     * 刷新文件选择框状态
     */
    fun refreshSelection() {
        // Drops all selections and refreshes each selectable row's checkbox; folder rows are not
        // notified because they never show a checked box.
        selectedItems.clear()
        currentList.forEachIndexed { i, fileItem ->
            if (fileItems.contains(fileItem)) {
                notifyItemChanged(
                    i,
                    FilesItemPayload(checkChange = true)
                )
            }
        }
    }

    /**
     * 可选文件列表是否为空
     */
    fun isFileListEmpty(): Boolean {
        return fileItems.isEmpty()
    }

    /**
     * 过滤掉文件夹，缓存可选择的文件
     */
    private fun filterFiles(newList: List<FileManageItem>?) {
        fileItems.clear()
        // A null or empty list leaves the cache empty, so isFileListEmpty becomes true and
        // canSelectAll false.
        if (newList.isNullOrEmpty()) return
        for (fileItem in newList) {
            if (fileItem.fileType == 0) {
                continue // 仅选择最底层文件并计入总数
            }
            fileItems.add(fileItem)
        }
    }

    /**
     * 批量设置布局位置
     */
    private fun assignPositions(newList: List<FileManageItem>?) {
        if (newList.isNullOrEmpty()) return
        for (i in 0 until newList.size) {
            val item = newList[i]
            // Writes into the submitted items themselves, so each object carries its index
            // afterwards, e.g. the third item gets 2.
            item.ryPosition = i
        }
    }

    /**
     * 提交文件列表
     */
    override fun submitList(list: List<FileManageItem>?) {
        // Caches and positions are set before the list is handed on; unlike the two-argument
        // overload, this one keeps the current selection.
        filterFiles(newList = list)
        assignPositions(newList = list)
        super.submitList(list)
        onDataChanged?.invoke()
    }

    override fun submitList(
        list: List<FileManageItem>?,
        commitCallback: Runnable?
    ) {
        // 清空选择列表
        clearSelection()
        filterFiles(newList = list)
        assignPositions(newList = list)
        // onDataChanged runs inside the commit callback, after the caller's own callback.
        super.submitList(
            list,
            {
                commitCallback?.run()
                onDataChanged?.invoke()
            }
        )
    }

    /**
     * 清空选择列表
     */
    fun clearSelection() {
        selectedItems.clear()
    }

    override fun set(
        index: Int,
        data: FileManageItem
    ) {
        super.set(
            index,
            data
        )
        onDataChanged?.invoke()
    }

    override fun add(data: FileManageItem) {
        super.add(data)
        onDataChanged?.invoke()
    }

    /**
     * 从列表中移除路径在[array]中的文件
     */
    fun deselectPaths(array: List<String>, block: Runnable? = null) {
        val oldList = this.currentList.toMutableList()
        // Only submits when something was removed; it goes through the two-argument overload, so
        // the whole selection is cleared and onDataChanged runs from both that overload and this
        // callback.
        if (oldList.removeAll { oldItme -> array.contains(oldItme.path) }) {
            submitList(
                oldList,
                {
                    block?.run()
                    onDataChanged?.invoke()
                }
            )
        }
    }

    /**
     * 显示文件时间及大小或文件数
     */
    private fun bindUpdateTime(
        item: FileManageItem,
        updateText: TextView
    ) {
        val desc: String = when (item.fileType) {
            // Folders show their item count with the singular string for 0 or 1 and the plural one
            // above that, after two spaces; files show " · " and the formatted size.
            0 -> if (item.folderItems <= 1) {
                "  " + getStringSafe(
                    R.string.item_select_count,
                    item.folderItems.toString()
                )
            } else {
                "  " + getStringSafe(
                    R.string.items_select_count,
                    item.folderItems.toString()
                )
            }

            else -> " · " + item.totalSize.formatFileSize()
        }
        // A null updateTime is formatted as 0 millis rather than skipped; the date and description
        // are joined with no separator of their own.
        val text = String.format(
            "%s%s",
            TimeUtils.millis2String(item.updateTime ?: 0L, "yyyy/MM/dd"),
            desc
        )

        updateText.text = text
    }

    /**
     * 返回选择列表
     */
    fun getSelectedItems(): List<FileManageItem> {
        // toList copies the values, so later toggles do not change a list already returned.
        return selectedItems.values.toList()
    }

    /**
     * 选择列表数量
     */
    fun selectedCount(): Int {
        return selectedItems.size
    }
}
