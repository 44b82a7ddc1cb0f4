/*
 * Shows CloudItem videos in a RecyclerView list and tracks a multi-select state. A full bind loads
 * the thumbnail and fills in the duration, info line, title and check box. A bind with
 * MediaItemPayload objects redraws only the flagged parts. Those payloads come from
 * VideoItemCallback and from the selection methods, which post checkChange so rows repaint their
 * check boxes without reloading thumbnails.
 */
package com.quatelin.cloud.media.videos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ext.formatDurationSeconds
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import app.common.ext.setTextWithFallback
import app.databinding.AdapterVideosItemBinding
import com.blankj.utilcode.util.TimeUtils
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.cloud.media.MediaItemPayload
import com.quatelin.libbase.widget.BaseListAdapter
import com.quatelin.libresource.R

class VideosAdapter : BaseListAdapter<CloudItem, VideosAdapter.VideoHolder>(VideoItemCallback()) {

    inner class VideoHolder(
        parent: ViewGroup,
        val binding: AdapterVideosItemBinding =
            AdapterVideosItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VideoHolder {
        return VideoHolder(parent)
    }

    override fun onBindViewHolder(holder: VideoHolder, position: Int, item: CloudItem?) {
        if (item == null) return
        CloudFileManager.loadThumbnail(holder.binding.cover, item)
        bindDuration(item, holder.binding)
        bindFileInfo(item, holder.binding)
        bindFileName(item, holder.binding)
        bindCheckBox(item, holder.binding)
    }

    override fun onBindViewHolder(
        holder: VideoHolder,
        position: Int,
        item: CloudItem?,
        payloads: List<Any>
    ) {
        // With no payloads this falls back to the full bind. Payloads that are not
        // MediaItemPayload are skipped, and several payloads are applied one after another.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, item, payloads)
        } else if (item != null) {
            payloads.forEach { payload ->
                if (payload !is MediaItemPayload) return@forEach

                applyPayload(item, payload, holder.binding)
            }

        }
    }

    fun applyPayload(
        item: CloudItem,
        payload: MediaItemPayload,
        binding: AdapterVideosItemBinding
    ) {
        if (payload.fileInfoChange == true) {
            bindFileInfo(item, binding)
        }
        if (payload.fileNameChange == true) {
            // The cached displayName is cleared before rebinding so the value kept for the old
            // name is not handed to setTextWithFallback.
            item.displayName = ""
            bindFileName(item, binding)
        }
        if (payload.checkChange == true) {
            bindCheckBox(item, binding)
        }
    }

    //////////////////////////////// 选择，复选框
    var isSelectMode = false

    /**
     * Selected items are keyed by CloudItem id in the order they were added, so an entry does not
     * depend on the row's position.
     */
    val selectedItems = LinkedHashMap<Int, CloudItem>()

    /**
     * Flips one row's membership, and a position with no item does nothing. The checkChange
     * payload rebinds only that row's check box.
     */
    fun toggleSelection(position: Int) {
        getItem(position)?.let {
            if (selectedItems.containsKey(it.id)) {
                selectedItems.remove(it.id)
            } else {
                selectedItems[it.id] = it
            }
            notifyItemChanged(position, MediaItemPayload(checkChange = true))
        }
    }

    fun enterSelectMode() {
        if (isSelectMode) return
        isSelectMode = true
        selectedItems.clear()
        currentList.forEachIndexed { index, _ ->
            notifyItemChanged(index, MediaItemPayload(checkChange = true))
        }
    }

    fun exitSelectMode() {
        if (!isSelectMode) return
        isSelectMode = false
        selectedItems.clear()
        currentList.forEachIndexed { index, _ ->
            notifyItemChanged(index, MediaItemPayload(checkChange = true))
        }
    }

    /**
     * Replaces any selection with every current item. It does not switch on select mode, so check
     * boxes stay hidden until enterSelectMode runs.
     */
    fun selectAll() {
        selectedItems.clear()
        currentList.forEachIndexed { index, item ->
            selectedItems[item.id] = item
            notifyItemChanged(index, MediaItemPayload(checkChange = true))
        }
    }

    fun clearSelectedItems() {
        selectedItems.clear()
        currentList.forEachIndexed { index, _ ->
            notifyItemChanged(index, MediaItemPayload(checkChange = true))
        }
    }

    fun selectedCount(): Int = selectedItems.size

    /**
     * This is true only in select mode with every row selected. On an empty list in select mode, 0
     * == 0 makes it true.
     */
    fun isAllSelected(): Boolean = isSelectMode && selectedItems.size == itemCount

    fun bindCheckBox(item: CloudItem, binding: AdapterVideosItemBinding) {
        // Outside select mode the plain check box shows and the selectable one is invisible but
        // keeps its space; in select mode they swap. The selected state also requires select mode,
        // so leftover entries never show as checked.
        binding.normalCheckBox.visibility = if (isSelectMode) View.GONE else View.VISIBLE
        binding.checkBox.visibility = if (isSelectMode) View.VISIBLE else View.INVISIBLE
        binding.checkBox.isSelected = selectedItems.containsKey(item.id) && isSelectMode
    }

    fun bindFileName(item: CloudItem, binding: AdapterVideosItemBinding) {
        binding.fileNameText.setTextWithFallback(
            item.name,
            item.displayName,
            { newName ->
                item.displayName = newName
            }
        )
    }

    fun bindFileInfo(item: CloudItem, binding: AdapterVideosItemBinding) {
        // updateTime is multiplied by 1000, so it is held in seconds; for example, 90 becomes
        // 90000 ms before formatting. The formatted total size follows the date.
        var fileSizeStr = TimeUtils.millis2String(item.updateTime * 1000L, "yyyy/MM/dd HH:mm") +
                " · " + item.totalSize.formatFileSize()
        // The watched percentage is appended only when it is above zero, so an unwatched video
        // shows just the date and size.
        if (item.watchedPercent > 0) {
            fileSizeStr = "$fileSizeStr · " + getStringSafe(R.string.watched, item.watchedPercent)
        }
        binding.fileInfoText.text = fileSizeStr
        binding.folderNameText.setTextIfChanged(item.parentName)
    }

    fun bindDuration(item: CloudItem, binding: AdapterVideosItemBinding) {
        // A duration of zero or less hides the label entirely. A positive value is converted to
        // Long and formatted as seconds.
        if (item.duration > 0) {
            binding.durationText.setTextIfChanged((item.duration).toLong().formatDurationSeconds())
            binding.durationText.setVisible()
        } else {
            binding.durationText.setGone()
        }
    }
}
