/*
 * Shows a popup where the user picks a photo sort order, a set of devices and a file type, then
 * publishes the choice as a PhotoFilter. The popup holds its own working state: each show copies
 * the shared MediaFilterUtil.photoFilter into sortByIndex, selectedDeviceIds and fileTypeIndex.
 * Clicks edit only that working state and then call updateSelectionViews to redraw the highlights.
 * Confirming builds a new PhotoFilter and calls onFilterChanged only when it differs from
 * currentFilter. Device rows are built once when the view is created, and rebuilt on a show that
 * follows setNeedReload(true).
 */
package com.quatelin.cloud.media.pop

import app.ui.base.PopupWindowDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.ext.dipToPx
import app.common.ext.getStringSafe
import app.databinding.PhotosFilterPopBinding
import com.blankj.utilcode.util.ClickUtils
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.cloud.media.MediaFilterUtil
import com.quatelin.cloud.media.photos.PhotoFilter
import com.quatelin.libresource.R
import kotlinx.coroutines.launch

class PhotosFilterPop(context: Context) : PopupWindowDialog(context) {

    private var binding = PhotosFilterPopBinding.inflate(LayoutInflater.from(context))
    /**
     * TextViews built with this context take their look from the FilterItemTextview style, so
     * createItemView sets only the size and the text.
     */
    private val themeContext = ContextThemeWrapper(context, R.style.FilterItemTextview)

    // 排序：0=拍摄日期, 1=上传时间
    private var sortByIndex = 0
    // 选中的设备ID集合，空表示“全部设备”
    private var selectedDeviceIds = mutableSetOf<Int>()
    // 文件类型：0=全部, 1=图片, 2=视频
    private var fileTypeIndex = 0

    /**
     * Stays null until the first load finishes, and is then reused on later loads unless a load is
     * forced.
     */
    private var deviceItems: List<CloudItem>? = null
    /**
     * Holds the last filter this popup read or applied; applyAndDismiss compares against it to
     * decide whether anything changed.
     */
    private var currentFilter: PhotoFilter = MediaFilterUtil.photoFilter

    /**
     * Index 0 is always the "all" entry, and index i from 1 upward shows deviceItems[i - 1];
     * updateSelectionViews depends on this alignment.
     */
    private val deviceViews = mutableListOf<TextView>()

    var onFilterChanged: ((PhotoFilter) -> Unit)? = null

    // Set when the cloud files changed, so the device list is fetched again on the next show.
    private var needReload = false

    fun setNeedReload(reload: Boolean) {
        needReload = reload
    }

    init {
        setContentView(binding.root)
    }

    /**
     * Only the working state is reset; nothing reaches onFilterChanged until the confirm button is
     * pressed.
     */
    private fun resetState() {
        sortByIndex = 0
        selectedDeviceIds.clear()
        fileTypeIndex = 0
        updateSelectionViews()
    }

    private fun createItemView(text: String): TextView {
        return TextView(themeContext).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                36f.dipToPx()
            )
            setText(text)
            minWidth = 106f.dipToPx()
        }
    }

    /**
     * This must run right after deviceViews is cleared so the entry lands at index 0. Clearing the
     * set is how "all devices" is expressed.
     */
    private fun addAllDeviceItem() {
        val textView = createItemView(getStringSafe(R.string.all))
        binding.deviceListLayout.addView(textView)
        deviceViews.add(textView)
        ClickUtils.applySingleDebouncing(textView, 500L) {
            selectedDeviceIds.clear()
            updateSelectionViews()
        }
    }

    private fun updateSelectionViews() {
        // Any non-zero index counts as upload time, so only 0 highlights the captured-date option.
        binding.uploadedText.isSelected = sortByIndex > 0
        binding.capturedText.isSelected = sortByIndex == 0

        binding.allTypeText.isSelected = fileTypeIndex == 0
        binding.imageTypeText.isSelected = fileTypeIndex == 1
        binding.videoTypeText.isSelected = fileTypeIndex == 2

        // Example: with deviceItems [A id 5, B id 7] and the selection {7}, deviceViews[2] is
        // highlighted and "all" is not. With an empty selection, only "all" is highlighted.
        var hasDeviceSelected = false
        for (i in 1 until deviceViews.size) {
            val device = deviceItems?.getOrNull(i - 1)
            val isSelected = selectedDeviceIds.contains(device?.deviceId)
            deviceViews[i].isSelected = isSelected
            if (isSelected) hasDeviceSelected = true
        }

        deviceViews.firstOrNull()?.isSelected = !hasDeviceSelected
    }

    /**
     * Each show discards unapplied edits from the last time the popup was open by reloading the
     * state from the shared filter.
     */
    override fun onShowing() {
        super.onShowing()
        if (needReload) {
            needReload = false
            loadDeviceFolder(true)
        }
        currentFilter = MediaFilterUtil.photoFilter
        sortByIndex = currentFilter.sortByIndex
        // A fresh set is used so toggling devices never changes the set held by the shared filter.
        selectedDeviceIds = mutableSetOf<Int>().apply { addAll(currentFilter.deviceIds) }
        fileTypeIndex = currentFilter.fileTypeIndex
        updateSelectionViews()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        bindClickListeners()
        // The first load is not forced, so it fetches only while deviceItems is still null.
        loadDeviceFolder()
    }

    private fun bindClickListeners() {
        // 重置按钮
        binding.resetText?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                resetState()
            }
        }
        // 应用按钮
        binding.confirmButton?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                applyAndDismiss()
            }
        }
        // 排序：拍摄日期
        binding.capturedText?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                sortByIndex = 0
                updateSelectionViews()
            }
        }
        // 排序：上传时间
        binding.uploadedText?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                sortByIndex = 1
                updateSelectionViews()
            }
        }
        // 文件类型：全部
        binding.allTypeText?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                fileTypeIndex = 0
                updateSelectionViews()
            }
        }
        // 文件类型：图片
        binding.imageTypeText?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                fileTypeIndex = 1
                updateSelectionViews()
            }
        }
        // 文件类型：视频
        binding.videoTypeText?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                fileTypeIndex = 2
                updateSelectionViews()
            }
        }
    }

    /**
     * Synchronously leaves just the "all" entry, then adds the device rows in a coroutine. If the
     * context is not a LifecycleOwner, only "all" is shown.
     */
    private fun loadDeviceFolder(force: Boolean = false) {
        deviceViews.clear()
        binding.deviceListLayout.removeAllViews()
        selectedDeviceIds.clear()
        addAllDeviceItem()

        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            if (deviceItems == null || force) {
                deviceItems = CloudFileManager.loadFilesByFolderType()
            }
            deviceItems?.forEachIndexed { index, device ->
                val textView = createItemView(device.name)
                binding.deviceListLayout.addView(textView)
                deviceViews.add(textView)
                ClickUtils.applySingleDebouncing(textView, 500L) {
                    // The device is looked up by its index when clicked, with 0 used if it is
                    // missing. A click adds the id when absent and removes it when present.
                    val deviceId = deviceItems?.getOrNull(index)?.deviceId ?: 0
                    if (selectedDeviceIds.contains(deviceId)) {
                        selectedDeviceIds.remove(deviceId)
                    } else {
                        selectedDeviceIds.add(deviceId)
                    }
                    updateSelectionViews()
                }
            }

            // After the rows are rebuilt, the selection is taken again from currentFilter so the
            // highlights match the saved filter.
            selectedDeviceIds = mutableSetOf<Int>().apply {
                addAll(currentFilter.deviceIds)
            }
            updateSelectionViews()
        }
    }

    private fun applyAndDismiss() {
        // A copy of selectedDeviceIds is passed, so later edits in this popup do not reach
        // newFilter; the equality check decides whether onFilterChanged fires.
        val newFilter = PhotoFilter(sortByIndex, mutableSetOf<Int>().apply { addAll(selectedDeviceIds) }, fileTypeIndex)
        if (newFilter != currentFilter) {
            currentFilter = newFilter
            onFilterChanged?.invoke(newFilter)
        }
        // The popup closes whether or not the filter changed.
        dismiss()
    }
}
