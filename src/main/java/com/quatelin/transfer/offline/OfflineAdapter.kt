/*
 * Shows offline transfer items in a list, rebinding only the changed parts of a row when a payload
 * names them. Each list passed to submitList first gets watched percentages for saved files and
 * has its selection pruned, then goes to the superclass. Edit mode and the selectedItems map
 * together decide the checkbox and source-link state of every row. The selection methods change
 * that state and then notify rows with a checkChange payload, so only the selection views rebind.
 * Progress, file name, cover and type badges are drawn from the item's download and transfer
 * status codes.
 */
package com.quatelin.transfer.offline

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.widget.BaseListAdapter
import com.quatelin.libcommon.watch.WatchedUtil
import com.quatelin.libhttp.bean.OfflineItem
import com.quatelin.libresource.R
import app.transfer.binding.AdapterTransferItemBinding
import app.common.ext.formatDurationSeconds
import app.common.ext.formatFileSize
import app.common.ext.formatTimeAgo
import app.common.ext.getStringSafe
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.invisible
import app.common.ext.loadImage
import app.common.ext.setTextColorRes
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.common.ext.setTruncatedText
import com.quatelin.libbase.common.visible
import app.common.FileIconHelper
import android.view.LayoutInflater
import com.quatelin.transfer.download.DownloadListAdapter.FileViewHolder
import transferstatus.TransferStatusHelper
import app.net.glide.RoundedBorderTransformation

class OfflineAdapter :
    BaseListAdapter<OfflineItem, FileViewHolder>(OfflineDiffCallback()) {
    /**
     * submitList 提交后的回调
     */
    var submitCallback: (() -> Unit)? = null

    /**
     * 是否是编辑模式
     */
    var editMode = false

    /**
     * 全部选中的文件，key 为文件ID
     */
    var selectedItems: HashMap<Int, OfflineItem> = hashMapOf()

    /**
     * Does nothing outside edit mode. A null or empty list clears the selection.
     */
    private fun retainSelected(list: List<OfflineItem>?) {
        // Outside edit mode the selection is left untouched; exitEditMode clears it anyway.
        if (!editMode) return
        // Ids are copied before the map is cleared, so the new list's instances replace the old
        // ones and ids no longer present are dropped.
        val validIds = selectedItems.keys.toList()
        selectedItems.clear()
        list?.forEach { item -> if (item.id in validIds) selectedItems[item.id] = item }
    }


    fun enterEditMode() {
        // The guard makes a repeated call a no-op, so an existing selection is not wiped by a
        // second call.
        if (!editMode) {
            editMode = true
            selectedItems.clear()
            items.forEachIndexed { index, item ->
                notifyItemChanged(index, OfflineItemPayload(checkChange = true))
            }
        }
    }

    fun exitEditMode() {
        if (editMode) {
            editMode = false
            selectedItems.clear()
            items.forEachIndexed { index, item ->
                notifyItemChanged(index, OfflineItemPayload(checkChange = true))
            }
        }
    }

    /**
     * 全选处理
     */
    fun selectAll() {
        // This does not check editMode, so the map fills even outside edit mode, but
        // bindSelectionState only marks checkboxes while in edit mode.
        selectedItems.clear()
        items.forEachIndexed { index, item ->
            selectedItems[item.id] = item
            notifyItemChanged(index, OfflineItemPayload(checkChange = true))
        }
    }

    /**
     * 取消全选
     */
    fun deselectAll() {
        selectedItems.clear()
        items.forEachIndexed { index, item ->
            notifyItemChanged(index, OfflineItemPayload(checkChange = true))
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FileViewHolder {
        // The row layout is shared with the download list through the same FileViewHolder type.
        return FileViewHolder(AdapterTransferItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    /**
     * Full bind: each helper sets every view it owns, so a recycled row keeps nothing from its
     * previous item.
     */
    override fun onBindViewHolder(holder: FileViewHolder, position: Int, item: OfflineItem?) {
        if (item == null) return
        holder.binding.apply {
            // 初始化状态
            seekBar.isEnabled = false

            //初始化必要标签
            bindFileName(tvFileName, item)
            //初始化封面
            loadCover(ivCover, item)
            //初始化多选状态
            bindSelectionState(holder.binding, item)
            //初始化进度状态
            bindProgressState(holder.binding, item)
            //初始化视频、图片分文件类型图标
            bindFileType(holder.binding, item)
        }
    }
    private fun loadCover(imageView: ImageView, item: OfflineItem) {
        imageView.loadImage(
            item.fileInfo?.thumbUrl,
            FileIconHelper.getDefaultIconResId(item.downloadName),
            RoundedBorderTransformation.SMALL
        )
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int, item: OfflineItem?, payloads: List<Any>) {
        // Payloads that are not OfflineItemPayload, or that arrive with a null item, are ignored.
        // For each OfflineItemPayload, progress is rebound whatever flags it carries.
        if (payloads.isEmpty()) {
            // 首次绑定或需要完整刷新
            super.onBindViewHolder(holder, position, item, payloads)
        } else {
            payloads.forEach { payload ->
                if (payload is OfflineItemPayload && item != null) {
                    if (payload.checkChange == true) {
                        bindSelectionState(holder.binding, item)
                    }
                    if (payload.refreshCover == true) {
                        loadCover(holder.binding.ivCover, item)
                    }
                    if (payload.refreshFileName == true) {
                        //强制刷新文件名
                        item.displayName = null
                        bindFileName(holder.binding.tvFileName, item)
                    }
                    if (payload.refreshFileType == true) {
                        bindFileType(holder.binding, item)
                    }
                    bindProgressState(holder.binding, item)
                }
            }
        }
        LogUtils.wTag("TransferLog", "onBindViewHolder: ${item?.transferStatus}  ${item?.downloadStatus}")
    }

    fun submitCollection(collection: Collection<OfflineItem>, commitCallback: Runnable?) {
        submitList(collection.toList(), commitCallback)
    }
    override fun submitList(list: List<OfflineItem>?, commitCallback: Runnable?) {
        // Order matters: watched percentages must be on the items before they are bound, and the
        // selection is pruned against this same list.
        fillWatchedPercent(list)
        retainSelected(list)
        super.submitList(list, commitCallback)
        // This runs as soon as the superclass call returns, separately from commitCallback.
        submitCallback?.invoke()
    }

    /**
     * 获取列表中已保存文件的已观看百分比，并写入 item 中
     *
     * @param list 列表
     */
    private fun fillWatchedPercent(list: Collection<OfflineItem>?) {
        list?.forEach { item ->
            if (item.isSaved()) {
                // Only saved items get a value, and a missing stored percent becomes 0, which the
                // file-info text treats as not watched.
                item.watchedPercent = WatchedUtil
                    .getPercent(item.fileInfo?.fileId.toString()) ?: 0
            }
        }
    }

    /**
     * 绑定文件名
     *
     * @param fileName   文件名
     * @param item    当前文件
     */
    private fun bindFileName(fileName: TextView, item: OfflineItem) {
        if (item.downloadName.isNullOrBlank()) {
            fileName.text = "--"
        } else {
            // Running transfers get two lines for the name, all others get one.
            fileName.maxLines = if (TransferStatusHelper.isRunning(item.transferStatus)) 2 else 1
            fileName.setTruncatedText(
                item.downloadName,
                item.displayName,
                block = { item.displayName = it }
            )
        }
    }

    /**
     * 绑定右下角文件类型是否图片和时长
     *
     * @param binding 绑定ID
     * @param item 当前文件
     */
    private fun bindFileType(binding: AdapterTransferItemBinding, item: OfflineItem) {
        // Images show the image badge, audio and video show a duration, and any other type shows
        // neither.
        if (item.isImage()) {
            binding.ivImgType.visible()
            binding.tvDuration.gone()
        } else if (item.isVideoOrAudio()) {
            binding.ivImgType.gone()
            val duration = item.fileInfo?.duration ?: 0.0f
            if (duration > 0) {
                // The duration is truncated to whole seconds, e.g. 95.7f is formatted as 95.
                binding.tvDuration.setTextIfChanged(duration.toLong().formatDurationSeconds())
                binding.tvDuration.visible()
            } else {
                binding.tvDuration.gone()
            }
        } else {
            binding.ivImgType.gone()
            binding.tvDuration.gone()
        }
    }

    /**
     * 绑定是否多选背景状态
     *
     * @param binding 绑定ID
     * @param item   当前文件
     */
    private fun bindSelectionState(binding: AdapterTransferItemBinding, item: OfflineItem) {
        if (editMode) {
            binding.ivCheckBox.visible()
            // Invisible rather than gone keeps the icon's space, so the row layout does not shift
            // when the checkbox appears.
            binding.ivSourLink.invisible()
        } else {
            binding.ivCheckBox.gone()
            // Outside edit mode the source-link icon shows only when sourcePage is an http or
            // https URL.
            binding.ivSourLink.visibility =
                if (URLUtil.isNetworkUrl(item.sourcePage)) View.VISIBLE else View.INVISIBLE
        }
        // Requiring editMode here keeps checkboxes unticked outside edit mode even while
        // selectedItems still holds ids.
        binding.ivCheckBox.isSelected = selectedItems.containsKey(item.id) && editMode
    }

    /**
     * 绑定传输进度
     *
     * @param binding 绑定ID
     * @param item   当前文件
     */
    private fun bindProgressState(binding: AdapterTransferItemBinding, item: OfflineItem) {
        binding.apply {
            // Alpha and colours are reset first because the deleted-file branch below dims them,
            // and a recycled row would otherwise keep that look.
            ivCover.alpha = 1f
            tvDuration.alpha = 1f
            tvFileInfo.setTextColorRes(R.color.sub_text_color)
            tvFileName.setTextColorRes(R.color.main_text_color)
            when (item.downloadStatus) {
                5 -> {
                    when (item.transferStatus) {
                        // Failure layout: retry icon, red status text, cleared size, and the
                        // reached percent kept as secondary progress.
                        4 -> {
                            progressGroup.visible()
                            seekBar.progress = 0
                            seekBar.secondaryProgress = getProgressPercent(item)
                            tvFileInfo.gone()
                            ivTransferStatus.visible()
                            ivTransferStatus.setImageResource(R.drawable.ic_transfer_retry)
                            tvTransferInfo.setTextIfChanged(item.transferStatusText)
                            tvTransferInfo.setTextColorRes(R.color.color_red)
                            tvCurrentSize.setTextIfChanged("")
                        }

                        3 -> {
                            val isFileValid = item.isFileValid()
                            progressGroup.gone()
                            ivTransferStatus.gone()
                            tvFileInfo.visible()
                            // A file that fails isFileValid is flagged isFileRemove and drawn
                            // dimmed with the deleted-file message instead of size and time.
                            if (!isFileValid) {
                                //如果文件被删除操作只能是删除本地数据库数据
                                item.isFileRemove = true
                                //直接标记为失效文件
                                ivCover.alpha = 0.5f
                                tvDuration.alpha = 0.5f
                                tvFileInfo.setTextColorRes(R.color.main_text_color)
                                tvFileName.setTextColorRes(R.color.sub_text_color)
                                tvFileInfo.setTextFromRes(R.string.the_file_has_been_deleted_cloud)
                            } else {
                                // The watched part is appended only for a percent above 0; null or
                                // 0 leaves just size and age. createTime is scaled by 1000 before
                                // formatTimeAgo.
                                val percent: Int? = item.watchedPercent
                                tvFileInfo.setTextIfChanged(
                                    if (percent != null && percent > 0) "${item.totalSize.formatFileSize()} · ${(item.createTime * 1000L).formatTimeAgo()} · ${getStringSafe(R.string.watched, percent)}"
                                    else "${item.totalSize.formatFileSize()} · ${(item.createTime * 1000L).formatTimeAgo()}"
                                )

                            }
                        }

                        else -> {
                            progressGroup.visible()
                            tvFileInfo.gone()
                            ivTransferStatus.gone()
                            tvCurrentSize.bindFileSize(item)
                            // Any other transfer status on this branch shows a full bar with the
                            // status text in the main colour.
                            seekBar.progress = seekBar.max
                            tvTransferInfo.setTextColorRes(R.color.main_color)
                            tvTransferInfo.setTextIfChanged(item.transferStatusText)
                        }
                    }
                }

                // Download status 1 shows an empty bar with the size and the download status text
                // in the secondary colour.
                1 -> {
                    progressGroup.visible()
                    seekBar.progress = 0
                    seekBar.secondaryProgress = 0
                    tvFileInfo.gone()
                    ivTransferStatus.gone()
                    tvCurrentSize.bindFileSize(item)
                    tvTransferInfo.setTextIfChanged(
                        item.downloadStatusText
                    )
                    tvTransferInfo.setTextColorRes(R.color.sub_text_color)
                }

                // Same failure layout as transfer status 4, but the text comes from
                // downloadFailTypeText.
                4 -> {
                    progressGroup.visible()
                    seekBar.progress = 0
                    seekBar.secondaryProgress = getProgressPercent(item)
                    tvFileInfo.gone()
                    ivTransferStatus.visible()
                    ivTransferStatus.setImageResource(R.drawable.ic_transfer_retry)
                    tvTransferInfo.setTextIfChanged(item.downloadFailTypeText)
                    tvTransferInfo.setTextColorRes(R.color.color_red)
                    tvCurrentSize.setTextIfChanged("")
                }

                else -> {
                    progressGroup.visible()
                    tvFileInfo.gone()
                    ivTransferStatus.gone()
                    // Primary and secondary progress are both set to the percent, e.g. 250 of 1000
                    // bytes gives 25% and a bar at 25.
                    val progress: Int = getProgressPercent(item)
                    tvTransferInfo.setTextIfChanged("${progress}%")
                    tvTransferInfo.setTextColorRes(R.color.main_color)
                    tvCurrentSize.bindFileSize(item)
                    seekBar.progress = progress
                    seekBar.secondaryProgress = progress
                }
            }
        }
    }

    private fun TextView.bindFileSize(item: OfflineItem) {
        // Without both sizes the text is blanked instead of showing a partial value.
        if (item.downloadSize == null || item.totalSize == null) {
            setTextIfChanged("")
        } else {
            // The downloaded size is capped at the total, so 1200 of 1000 bytes shows as 1000 /
            // 1000 in formatted form.
            setTextIfChanged("${
                item.downloadSize?.coerceAtMost(item.totalSize!!).formatFileSize()
            } / ${item.totalSize.formatFileSize()}")
        }

    }

    /**
     * M3u8 items count segments and others count bytes; a null or zero total is raised to 1 so the
     * division never divides by zero, e.g. 3 of 12 segments gives 25.
     */
    fun getProgressPercent(item: OfflineItem): Int =
        if (item.isM3u8 == true) {
            ((item.downloadSegment ?: 0).toFloat() / (item.totalSegment ?: 1).coerceAtLeast(1) * 100f).toInt()
        } else {
            ((item.downloadSize ?: 0L).toFloat() / (item.totalSize ?: 1L).coerceAtLeast(1L) * 100f).toInt()
        }

    /**
     * 切换 Item 选中状态
     *
     * @param position 点击位置
     */
    fun toggleSelection(position: Int) {
        // A position with no item does nothing. Otherwise the item is toggled by id and only that
        // row is notified.
        getItem(position)?.let { item ->
            if (selectedItems.containsKey(item.id)) {
                selectedItems.remove(item.id)
            } else {
                selectedItems[item.id] = item
            }
            notifyItemChanged(position, OfflineItemPayload(checkChange = true))
        }
    }

    /**
     * 返回编辑模式下选中item的总数
     *
     * @return Int
     */
    fun getSelectedCount(): Int {
        return selectedItems.size
    }

    /**
     * 是否全选
     *
     */
    fun isAllSelected(): Boolean {
        // Compares against the current row count, so in edit mode an empty list also counts as all
        // selected.
        return editMode && selectedItems.size == itemCount
    }

    /**
     * 按文件ID移除，有移除时重新提交列表
     *
     * @param itemId 文件ID
     */
    fun removeById(itemId: Int, commitCallback: Runnable? = null) {
        // Works on a copy of the current items and resubmits only if some item had that id. Every
        // match is removed, and the new list goes through submitList, so the selection is pruned
        // too.
        items.toMutableList().let { mutableList ->
            if (mutableList.removeIf { it.id == itemId }) {
                this@OfflineAdapter.submitList(mutableList, commitCallback)
            }
        }
    }

    /**
     * 按多个文件ID移除，有移除时重新提交列表
     *
     * @param array 文件ID
     */
    fun removeByIds(array: IntArray, commitCallback: Runnable? = null) {
        // Each item is kept or dropped by a linear search of the id array, and nothing is
        // resubmitted when no id matched.
        items.toMutableList().let { mutableList ->
            if (mutableList.removeIf { it.id in array }) {
                submitList(mutableList, commitCallback)
            }
        }
    }
}
