/*
 * Shows cloud audio items as rows with a name, a line of time, size and optional watched info, and
 * a selection checkbox. Selection state lives in selectionMode and in selectedItems, which is
 * keyed by CloudItem.id. The selection methods first change that state and then post
 * MediaItemPayload(checkChange = true) for the affected rows. Those rows go through the payload
 * overload of onBindViewHolder and applyPayload, so only the checkbox is rebound and not the whole
 * row.
 */
package com.quatelin.cloud.media.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe
import app.common.ext.setTextWithFallback
import app.databinding.AdapterAudiosItemBinding
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.media.MediaItemPayload
import com.quatelin.libresource.R

/**
 * 音频适配器
 */
class AudioAdapter : BaseQuickAdapter<CloudItem, AudioAdapter.AudioViewHolder>() {

    // ============================================================================
    // 选择状态管理
    // ============================================================================

    /** 是否处于选择模式 */
    var selectionMode = false

    /** 选中项列表（以 CloudItem.id 为 key） */
    val selectedItems = LinkedHashMap<Int, CloudItem>()

    /** 获取选中数量 */
    val selectedCount: Int get() = selectedItems.size

    // ============================================================================
    // ViewHolder
    // ============================================================================

    inner class AudioViewHolder(
        parent: ViewGroup,
        val binding: AdapterAudiosItemBinding = AdapterAudiosItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): AudioViewHolder {
        return AudioViewHolder(parent)
    }

    // ============================================================================
    // 数据绑定
    // ============================================================================

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int, item: CloudItem?) {
        // A null item binds nothing, so the holder keeps whatever views it showed before.
        item ?: return
        bindFileName(item, holder.binding)
        bindInfo(item, holder.binding)
        bindCheckBox(item, holder.binding)
    }

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int, item: CloudItem?, payloads: List<Any>) {
        // With no payloads this is a full rebind, so the work is handed to the superclass instead
        // of to applyPayload.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, item, payloads)
            return
        }
        item ?: return
        // Several payloads may be merged for one bind, and each is applied in order. Payloads that
        // are not MediaItemPayload are ignored.
        payloads.forEach { payload ->
            (payload as? MediaItemPayload)?.let {
                applyPayload(item, it, holder.binding)
            }
        }
    }

    // ============================================================================
    // 绑定辅助方法
    // ============================================================================

    /** 绑定文件名称 */
    private fun bindFileName(item: CloudItem, binding: AdapterAudiosItemBinding) {
        // The helper gets the raw name, the current displayName and a lambda that writes back into
        // item.displayName.
        binding.tvFileName.setTextWithFallback(
            item.name,
            item.displayName,
            { item.displayName = it }
        )
    }

    /** 绑定文件信息 */
    private fun bindInfo(item: CloudItem, binding: AdapterAudiosItemBinding) {
        // updateTime is multiplied by 1000 before formatting, so it is treated as seconds. For
        // example, 60 becomes 60000 ms.
        var stringBuilder =
            "${TimeUtils.millis2String(item.updateTime * 1000, "yyyy/MM/dd HH:mm")} · ${item.totalSize.formatFileSize()}"

        // A percentage of zero or below leaves out the third segment. A value of 35 appends the
        // watched text after another " · ".
        if (item.watchedPercent > 0) {
            stringBuilder = "${stringBuilder} · ${
                getStringSafe(R.string.watched, item.watchedPercent)
            }"
        }
        binding.tvFileInfo.text = stringBuilder
    }

    /** 绑定选择框 */
    private fun bindCheckBox(item: CloudItem, binding: AdapterAudiosItemBinding) {
        binding.ivNormalCheckBox.isVisible = !selectionMode
        // ivCheckBox uses isInvisible rather than isVisible, so it keeps its layout space while
        // hidden.
        binding.ivCheckBox.isInvisible = !selectionMode
        // Both conditions must hold, so ids still left in the map outside selection mode never
        // show as checked.
        binding.ivCheckBox.isSelected = selectedItems.containsKey(item.id) && selectionMode
    }

    // ============================================================================
    // 辅助方法
    // ============================================================================

    private fun applyPayload(item: CloudItem, payload: MediaItemPayload, binding: AdapterAudiosItemBinding) {
        if (payload.fileInfoChange == true) {
            bindInfo(item, binding)
        }
        if (payload.fileNameChange == true) {
            // The cached displayName is cleared so that the old one is not handed to
            // setTextWithFallback after a rename.
            item.displayName = ""
            bindFileName(item, binding)
        }
        if (payload.checkChange == true) {
            bindCheckBox(item, binding)
        }
    }

    // ============================================================================
    // 选择模式控制
    // ============================================================================

    /** 进入选择模式 */
    fun enterSelectionMode() {
        // The guard makes repeated calls do nothing, and entering the mode always starts with an
        // empty selection.
        if (!selectionMode) {
            selectionMode = true
            selectedItems.clear()
            items.forEachIndexed { index, item ->
                notifyItemChanged(index, MediaItemPayload(checkChange = true))
            }
        }
    }

    /** 退出选择模式 */
    fun exitSelectionMode() {
        if (selectionMode) {
            selectionMode = false
            selectedItems.clear()
            items.forEachIndexed { index, item ->
                notifyItemChanged(index, MediaItemPayload(checkChange = true))
            }
        }
    }

    /** 清空选择并刷新 */
    fun clearSelectionAndRefresh() {
        // selectionMode is left unchanged; only the map is emptied and every row's checkbox is
        // refreshed.
        selectedItems.clear()
        items.forEachIndexed { index, item ->
            notifyItemChanged(index, MediaItemPayload(checkChange = true))
        }
    }

    /** 重置选择为全部项并刷新 */
    fun selectAll() {
        // The map is emptied and then refilled with all items, so the result is a full selection.
        selectedItems.clear()
        // Items that share an id end up as a single map entry. With ids 1, 1 and 2 the map holds 2
        // entries, so isAllSelected compares 2 with itemCount.
        items.forEachIndexed { index, i ->
            selectedItems[i.id] = i
            notifyItemChanged(index, MediaItemPayload(checkChange = true))
        }
    }

    /** 切换选择状态 */
    fun toggleSelection(position: Int) {
        // A position with no item makes the call do nothing and skips the notification.
        getItem(position)?.let { item ->
            if (selectedItems.containsKey(item.id)) {
                selectedItems.remove(item.id)
            } else {
                selectedItems[item.id] = item
            }
            notifyItemChanged(position, MediaItemPayload(checkChange = true))
        }
    }

    /** 检查是否全选 */
    fun isAllSelected(): Boolean {
        // The map size stands for the number of selected rows, which only matches the row count if
        // every id is distinct.
        return selectionMode && selectedItems.size == itemCount
    }
}
