/*
 * Binds CloudItem rows into a RecyclerView list, showing a folder icon or thumbnail, time, size
 * and watch progress, media duration and a keyword-highlighted name, and adds a multi-select layer
 * on top. Selection lives in two parallel structures: selectedItems keyed by item id and
 * selectedPositions holding list indices. Every path that replaces the list first runs
 * rebuildSelection and then assignPositions, so kept selections and each item's ryPosition match
 * the new order before the base adapter commits it. Partial refreshes travel as FilesItemPayload
 * flags to the payload overload of onBindViewHolder, while a full bind runs each bind helper in
 * turn.
 */
package cloud.galtavel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.common.ext.getStringSafe
import app.common.ext.formatDurationSeconds
import app.common.ext.formatFileSize
import app.common.ext.isAudioFile
import app.common.ext.isImageFile
import app.common.ext.isVideoExtension
import com.quatelin.libbase.common.gone
import app.common.ext.highlightKeyword
import com.quatelin.libbase.common.invisible
import app.common.ext.setTextIfChanged
import com.quatelin.libbase.common.visible

import app.databinding.FileItemBinding

import com.blankj.utilcode.util.TimeUtils
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.libbase.bean.FilesItemPayload
import com.quatelin.libbase.widget.BaseListAdapter
import com.quatelin.libbase.widget.QMUIRadiusImageView
import com.quatelin.libresource.R

/**
 * 文件列表适配器
 * 
 * 功能:
 * - 多选模式管理（单选/多选/全选）
 * - 搜索关键词高亮
 * - 缩略图加载（QMUIRadiusImageView）
 * - 时长显示（视频/音频）
 * - 观看进度显示（已看N%）
 * - 父目录名称显示
 */
class FilesAdapter : BaseListAdapter<CloudItem, FilesAdapter.ItemViewHolder>(FileManageDiffCallback()) {

    /** 多选模式开关 */
    var selectMode: Boolean = false

    /** 是否隐藏勾选框 */
    var hideCheckBox: Boolean = false
    
    /** 选择回调 */
    var selectionCallback: ((Boolean) -> Unit)? = null
    
    /** 是否显示父目录名称 */
    var showParentName: Boolean = false
    
    /** 搜索关键词（用于名称高亮） */
    var keyWord: String = ""
    
    /** 选中的文件映射：Key=文件ID, Value=文件 */
    var selectedItems = HashMap<Int, CloudItem>()
    
    /** 选中的文件位置列表 */
    val selectedPositions: MutableList<Int> = ArrayList()

    /**
     * The binding defaults to an inflation with attachToRoot false, so RecyclerView stays in
     * charge of attaching the row view.
     */
    inner class ItemViewHolder(
        parent: ViewGroup,
        val binding: FileItemBinding = FileItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }

    /** 选中数量 */
    fun selectedCount(): Int = selectedItems.size

    /** 绑定名称（高亮关键词，显示父目录名称时限制单行） */
    fun bindName(item: CloudItem, nameTv: TextView) {
        // Rows that also show the parent folder get a single name line, which leaves room for the
        // folder-name row that onBindViewHolder reveals.
        if (showParentName) {
            nameTv.setMaxLines(1)
        } else {
            nameTv.setMaxLines(2)
        }
        // The highlight is rebuilt on every bind from the current keyWord, so after applyKeyWord
        // only a name refresh is needed.
        nameTv.text = highlightKeyword(item.name, keyWord)
    }

    /** 绑定选中状态 */
    fun bindCheckState(holder: ItemViewHolder, item: CloudItem) {
        // A hidden checkbox hides both the select-mode box and the normal box, whatever selectMode
        // is.
        if (hideCheckBox) {
            holder.binding.ivCheckBox.gone()
            holder.binding.ivNormalCheckBox.gone()
        } else {
            if (selectMode) {
                holder.binding.ivCheckBox.visible()
                holder.binding.ivNormalCheckBox.gone()
            } else {
                // invisible, not gone, keeps the select box's space, so the row layout does not
                // shift when select mode toggles.
                holder.binding.ivCheckBox.invisible()
                holder.binding.ivNormalCheckBox.visible()
            }
            // A row shows as checked only while select mode is on, so ids left in selectedItems
            // render unchecked outside it.
            holder.binding.ivCheckBox.isSelected = selectedItems.containsKey(item.id) && selectMode
        }
    }

    /** 绑定时长显示 */
    fun bindFileMeta(item: CloudItem, binding: FileItemBinding) {
        // Only video or audio names with a positive duration show it; for example a video with
        // duration 0, an image or any other type hides tvDuration.
        when{
            // 根据文件类型显示时长
            item.name.isImageFile() -> {
                binding.tvDuration.gone()
            }

            item.name.isVideoExtension() || item.name.isAudioFile() -> {
                if (item.duration > 0) {
                    binding.tvDuration.setTextIfChanged(item.duration.toLong().formatDurationSeconds())
                    binding.tvDuration.visible()
                } else {
                    binding.tvDuration.gone()
                }
            }

            else->{
                binding.tvDuration.gone()
            }
        }

    }

    /** 绑定时间显示 */
    fun bindTime(item: CloudItem, timeTv: TextView) {
        // updateTime is treated as seconds and scaled to milliseconds, e.g. 1000 becomes 1000000;
        // folders show just the time, while files get the full detail line.
        if (item.folderCheck == 1) {
            timeTv.text = TimeUtils.millis2String(item.updateTime * 1000L, "yyyy/MM/dd HH:mm")
        } else {
            bindDetail(item, timeTv)
        }
    }

    /** 绑定详情显示（时间、大小、观看进度） */
    fun bindDetail(item: CloudItem?, timeTv: TextView) {
        // A null item formats time 0 and passes a null size on to formatFileSize.
        val time = "${TimeUtils.millis2String((item?.updateTime ?: 0L) * 1000, "yyyy/MM/dd HH:mm")}"
        val size = "${item?.totalSize.formatFileSize()}"
        // The progress segment is added only above zero; with watchedPercent 40 the line is time ·
        // size · the watched string filled with 40.
        val detail = if ((item?.watchedPercent ?:0) >0){
            "$time · $size · ${getStringSafe(R.string.watched, item?.watchedPercent ?:0)}"
        }else{
            "$time · $size"
        }
        timeTv.text = detail
    }

    /** 应用搜索关键词 */
    fun applyKeyWord(keyWord: String) {
        // An unchanged keyword sends nothing; otherwise every row gets a refreshName payload, so
        // only names are rebound.
        if (keyWord != this.keyWord) {
            this.keyWord = keyWord
            currentList.forEachIndexed { i, item ->
                notifyItemChanged(i, FilesItemPayload(refreshName = true))
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: CloudItem?, payloads: List<Any>) {
        // With no payloads the row gets the base adapter's full bind path.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, item, payloads)
            return
        }
        
        // Several payloads can arrive together, and each one's flags are applied in turn; payloads
        // of other types are ignored.
        payloads.forEach {
            (it as? FilesItemPayload)?.let { payload ->
                if (item != null) {
                    if (payload.checkChange == true) bindCheckState(holder, item)
                    // Folders skip the cover reload because their cover area shows the directory
                    // icon.
                    if (payload.refreshCover == true && item.folderCheck != 1) {
                        val imv: QMUIRadiusImageView = holder.binding.llFileCover
                        loadCover(item, imv)
                    }
                    if (payload.refreshTime == true) bindTime(item, holder.binding.tvTime)
                    if (payload.refreshName == true) bindName(item, holder.binding.tvName)
                }
            }
        }
    }

    fun loadCover(item: CloudItem, imv: ImageView) {
        CloudFileManager.loadThumbnail(imv, item)
    }

    /** 绑定文件夹图标或文件封面 */
    fun bindFolderIcon(item: CloudItem, holder: ItemViewHolder) {
        // folderType 1, 2 and 3 pick their own folder icons and any other value uses the normal
        // one; the unused cover is made invisible rather than gone.
        if (item.folderCheck == 1) {
            holder.binding.llFileCover.invisible()
            holder.binding.llDirCover.visible()
            when (item.folderType) {
                1 -> holder.binding.imgDirCover.setImageResource(R.mipmap.icon_folder_cloud)
                2 -> holder.binding.imgDirCover.setImageResource(R.mipmap.icon_folder_upload)
                3 -> holder.binding.imgDirCover.setImageResource(R.mipmap.icon_folder_share)
                else -> holder.binding.imgDirCover.setImageResource(R.mipmap.icon_folder_normal)
            }
        } else {
            holder.binding.llFileCover.visible()
            holder.binding.llDirCover.invisible()
            loadCover(item, holder.binding.llFileCover)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: CloudItem?) {
        // A null item returns early, leaving the recycled view's previous content untouched.
        item ?: return

        bindFolderIcon(item, holder)
        bindTime(item, holder.binding.tvTime)
        bindName(item, holder.binding.tvName)
        bindFileMeta(item, holder.binding)
        bindCheckState(holder, item)

        // The folder-name row follows showParentName, matching the one-line name limit set in
        // bindName.
        if (showParentName) {
            holder.binding.llFolderName.visible()
            holder.binding.tvFolderName.text = item.parentName
        } else {
            holder.binding.llFolderName.gone()
        }
    }

    /** 切换选中状态 */
    fun toggleSelected(pos: Int) {
        // Membership is decided by item id. Kotlin's remove on a MutableList<Int> removes the
        // value pos, not the element at index pos.
        val item = getItem(pos) ?: return
        
        if (selectedItems.containsKey(item.id)) {
            selectedItems.remove(item.id)
            selectedPositions.remove(pos)
        } else {
            selectedItems[item.id] = item
            selectedPositions.add(pos)
        }
        
        // The checkChange payload rebinds only the check box, not the cover or text.
        notifyItemChanged(pos, FilesItemPayload(checkChange = true))
    }

    /** 全选 */
    fun selectAll() {
        // Clearing first avoids duplicate positions. selectAll does not turn on selectMode, so
        // outside select mode isAllSelected stays false and no row shows as checked.
        selectedItems.clear()
        selectedPositions.clear()
        currentList.forEachIndexed { index, item ->
            selectedItems[item.id] = item
            selectedPositions.add(index)
            notifyItemChanged(index, FilesItemPayload(checkChange = true))
        }
    }

    /** 清空选择 */
    fun clearSelection() {
        selectedItems.clear()
        selectedPositions.clear()
        currentList.forEachIndexed { index, _ ->
            notifyItemChanged(index, FilesItemPayload(checkChange = true))
        }
    }

    /** 列表提交完成回调 */
    override fun submitList(list: List<CloudItem>?) {
        // Selection and positions are aligned with the new list before the diff is committed;
        // selectionCallback gets true only once the commit completes.
        rebuildSelection(list)
        assignPositions(list)
        super.submitList(list) {
            selectionCallback?.invoke(true)
        }
    }

    /** 列表提交完成回调 */
    override fun submitList(list: List<CloudItem>?, commitCallback: Runnable?) {
        rebuildSelection(list)
        assignPositions(list)
        // The caller's callback runs before selectionCallback, so the caller sees the committed
        // list first.
        super.submitList(list) {
            commitCallback?.run()
            selectionCallback?.invoke(true)
        }
    }

    /** 移除项目回调 */
    override fun remove(data: CloudItem) {
        super.remove(data)
        selectionCallback?.invoke(true)
    }

    /** 添加项目回调 */
    override fun add(position: Int, data: CloudItem) {
        super.add(position, data)
        selectionCallback?.invoke(true)
    }

    /** 追加更多数据 */
    fun appendItems(items: Collection<CloudItem>, commitCallback: Runnable?) {
        // currentList is copied because it cannot be changed directly; selections are then rebuilt
        // against the longer list, and selectionCallback gets false after the commit.
        val list = currentList.toMutableList()
        list.addAll(items)
        rebuildSelection(list)
        assignPositions(list)
        super.submitList(list) {
            commitCallback?.run()
            selectionCallback?.invoke(false)
        }
    }

    /** 退出多选模式（恢复默认状态） */
    fun exitSelectMode() {
        // Calling this when select mode is already off does nothing; otherwise selection is
        // cleared and every row refreshes its check state.
        if (selectMode) {
            selectMode = false
            selectedItems.clear()
            selectedPositions.clear()
            currentList.forEachIndexed { index, _ ->
                notifyItemChanged(index, FilesItemPayload(checkChange = true))
            }
        }
    }

    /** 进入多选模式（开启多选功能） */
    fun enterSelectMode() {
        // Entering select mode also clears any selection that was left over.
        if (!selectMode) {
            selectMode = true
            selectedItems.clear()
            selectedPositions.clear()
            currentList.forEachIndexed { index, _ ->
                notifyItemChanged(index, FilesItemPayload(checkChange = true))
            }
        }
    }

    /** 重命名项目（局部更新） */
    fun renameItem(item: CloudItem) {
        // The matching item is changed in place and only its name is refreshed; the return exits
        // renameItem at the first matching id.
        currentList.forEachIndexed { index, existingItem ->
            if (existingItem.id == item.id) {
                existingItem.name = item.name
                notifyItemChanged(index, FilesItemPayload(refreshName = true))
                return
            }
        }
    }

    /** 判断是否全选 */
    fun isAllSelected(): Boolean {
        // This compares the selection count with itemCount; for example 5 selected out of 5 rows
        // while in select mode gives true.
        return selectMode && selectedItems.size == itemCount
    }

    /** 按文件ID移除项目 */
    fun removeByIds(ids: List<Int>, onSubmitted: Runnable? = null) {
        val list = currentList.toMutableList()
        // removeAll reports whether anything matched; if no id matched, nothing is submitted and
        // no callback fires.
        val removed = list.removeAll { item -> ids.contains(item.id) }
        if (!removed) return
        // A removal drops select mode and the selection without sending checkChange payloads.
        if (selectMode) {
            selectMode = false
            selectedItems.clear()
            selectedPositions.clear()
        }
        // The trailing lambda goes to the overriding submitList, so selectionCallback fires with
        // false and then with true.
        submitList(list) {
            onSubmitted?.run()
            selectionCallback?.invoke(false)
        }
    }

    /** 将原有选中项按新列表重新绑定 */
    private fun rebuildSelection(newList: List<CloudItem>?) {
        // Outside select mode, or for a null or empty list, the existing selection is left as it
        // is. For example, with ids {3, 7} selected and a new list ordered 7, 5, 3, the positions
        // become [0, 2].
        if (!selectMode || newList.isNullOrEmpty()) return
        val oldIds = selectedItems.keys.toList()
        selectedItems.clear()
        selectedPositions.clear()
        newList.forEachIndexed { index, item ->
            if (oldIds.contains(item.id)) {
                selectedItems[item.id] = item
                selectedPositions.add(index)
            }
        }
    }

    /** 记录每项在列表中的位置 */
    private fun assignPositions(newList: List<CloudItem>?) {
        // The index is written onto the item objects themselves, so any other holder of these
        // items sees the change too.
        newList?.forEachIndexed { index, item -> item.ryPosition = index }
    }
}
