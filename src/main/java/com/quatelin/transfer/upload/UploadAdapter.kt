/*
 * Binds upload tasks into rows of the shared transfer-item layout, reusing the download list's
 * view holder, and keeps a multi-select state alongside the list. A full bind fills name, cover,
 * checkbox, status and media info. A partial bind carries an UploadItemPayload and redraws only
 * the checkbox, the file name or the status. Selection lives in selectedTasks, keyed by
 * createTime. Every submitted list first rebuilds that map against the new list, then goes to the
 * base adapter, and then onDataChanged fires.
 */
package com.quatelin.transfer.upload

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import com.fs.room.bean.UploadTask
import com.quatelin.libbase.widget.BaseListAdapter
import com.quatelin.libresource.R
import app.transfer.binding.AdapterTransferItemBinding
import android.view.LayoutInflater
import app.common.ext.formatDurationSeconds
import app.common.ext.formatFileSize
import app.common.ext.formatTimeAgo
import app.common.ext.getStringSafe
import app.common.ext.loadImage
import app.common.ext.setTextColorRes
import app.common.ext.setTextIfChanged
import app.common.ext.setTruncatedText
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.visible
import app.common.FileIconHelper
import app.net.glide.RoundedBorderTransformation
import transfer.status.TransferState2
import com.quatelin.transfer.download.DownloadListAdapter.FileViewHolder

class UploadAdapter : BaseListAdapter<UploadTask, FileViewHolder>(UploadTaskDiffCallback()) {

    // 选择模式相关
    var selectMode = false
    /**
     * createTime is the task identity here and in refreshTaskItem, toggleSelection and
     * cleanInvalidSelection. Values are the task objects last seen in the list, so callers can
     * read the selected tasks directly.
     */
    var selectedTasks: HashMap<Long, UploadTask> = HashMap()  // 已选中的任务，key 为 createTime

    /**
     * Invoked after add, set and both submitList overloads, each time after the base call. It does
     * not fire for payload refreshes or selection changes.
     */
    var onDataChanged: (() -> Unit)? = null

    override fun add(data: UploadTask) {
        super.add(data)
        (onDataChanged)?.invoke()
    }

    override fun set(position: Int, data: UploadTask) {
        super.set(position, data)
        (onDataChanged)?.invoke()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: FileViewHolder, position: Int, item: UploadTask?) {
        // A null item leaves the row showing whatever it was last bound with.
        item ?: return

        // The seek bar only displays progress; disabling it keeps the user from dragging it.
        holder.binding.seekBar.isEnabled = false
        bindFileName(holder.binding.tvFileName, item)
        loadCover(holder.binding.ivCover, item)
        // isInvisible hides the link icon but keeps its layout space, unlike gone().
        holder.binding.ivSourLink.isInvisible = true
        updateSelection(holder.binding, item)
        bindStatus(holder.binding, item)
        bindMediaInfo(holder.binding, item)
    }

    override fun onBindViewHolder(
        holder: FileViewHolder,
        position: Int,
        item: UploadTask?,
        payloads: List<Any>
    ) {
        // Without payloads, the base adapter handles a normal full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, item, payloads)
            return
        }

        // Payloads that are not UploadItemPayload are ignored. bindStatus runs for every
        // UploadItemPayload whatever its flags, so a checkbox-only refresh also redraws the
        // status.
        payloads.forEach { payload ->
            (payload as? UploadItemPayload)?.let { payload ->
                item?.let {
                    if (payload.checkChange == true) {
                        updateSelection(holder.binding, it)
                    }

                    // 刷新文件名
                    if (payload.refreshFileName == true) {
                        // displayName is passed to setTruncatedText as the stored result of an
                        // earlier bind. Emptying it keeps that stored name from being reused, for
                        // example after maxLines grows from 1 to 2 on success.
                        it.displayName = ""
                        bindFileName(holder.binding.tvFileName, it)
                    }

                    // 更新最新的状态
                    bindStatus(holder.binding, it)
                }
            }
        }
    }

    /**
     * 刷新上传任务的项状态信息
     */
    fun refreshTaskItem(task: UploadTask, checkFileExits: Boolean = false) {
        // The match is by createTime, not by object, so a different copy of the task still finds
        // its row. If no row matches, nothing is refreshed. The row then redraws from the object
        // in currentList, not from task.
        val idx = currentList.indexOfFirst { it.createTime == task.createTime }
        if (idx >= 0 && idx < currentList.size) {
            // 只有开启检查文件状态且任务已上传成功时，才刷新文件名
            val refreshFileNameChange = checkFileExits && TransferState2.isSuccess(task.uploadStatus)

            notifyItemChanged(
                idx,
                (UploadItemPayload(refreshFileName = refreshFileNameChange))
            )
        }
    }

    /**
     * 绑定封面
     */
    fun loadCover(ivCover: ImageView, item: UploadTask) {
        // The default icon is chosen from the file name and passed with the local file path and
        // the rounded-border transformation.
        ivCover.loadImage(
            item.filePath,
            FileIconHelper.getDefaultIconResId(item.fileName),
            RoundedBorderTransformation.SMALL,
        )
    }

    /**
     * 绑定文件名称
     */
    fun bindFileName(tvFileName: TextView, item: UploadTask) {
        // A blank name shows "--" and leaves maxLines as the recycled view last had it.
        if (item.fileName.isBlank()) {
            tvFileName.setText("--")
        } else {
            // 上传成功时文件名最多显示两行
            val maxLines = if (TransferState2.isSuccess(item.uploadStatus)) 2 else 1
            // For example, a finished upload gets 2 lines; a queued, active, paused or failed one
            // gets 1.
            tvFileName.setMaxLines(maxLines)

            // The callback stores the computed name in item.displayName, and later binds pass it
            // back in.
            tvFileName.setTruncatedText(item.fileName, item.displayName) { newName ->
                item.displayName = newName
            }
        }
    }

    /**
     * 绑定上传任务的状态
     */
    fun bindStatus(binding: AdapterTransferItemBinding, item: UploadTask) {
        // 重置显示
        binding.ivCover.alpha = 1f
        binding.tvDuration.alpha = 1f

        // Rows are recycled, and the missing-file branch of status 5 dims the cover and duration
        // and swaps these colors. Every bind restores the defaults before branching.
        binding.tvFileInfo.setTextColorRes(R.color.sub_text_color)
        binding.tvFileName.setTextColorRes(R.color.main_text_color)

        // A status that matches no branch changes only the reset alpha and colors. Group
        // visibility, progress and texts stay as the recycled row had them.
        when (item.uploadStatus) {
            // 正在上传
            2 -> {
                // For example, 250 of 1000 bytes gives 25, shown on the primary bar.
                val uploadPercent = getProgressPercent(item)
                binding.run {
                    progressGroup.visible()
                    ivTransferStatus.visible()
                    tvFileInfo.gone()

                    seekBar.setProgress(uploadPercent) // 更新上传进度
                    tvCurrentSize.setTextIfChanged(
                        "${item.bytesCurrent.formatFileSize()} / ${item.fileSize.formatFileSize()}"
                    ) // 更新上传的总大小
                    ivTransferStatus.setImageResource(R.drawable.ic_transfer_pause)

                    // 上传中的显示，速度显示
                    tvTransferInfo.setTextColorRes(R.color.main_color)
                    // A blank speed string shows "0B/s" instead of an empty label.
                    tvTransferInfo.text = item.speed.ifBlank { "0B/s" }
                }
            }

            // 排队中
            1 -> {
                binding.run {
                    progressGroup.visible()
                    ivTransferStatus.visible()
                    tvFileInfo.gone()

                    // A queued task shows no progress on either bar, even if bytesCurrent is
                    // non-zero.
                    seekBar.setProgress(0) // 重置上传进度
                    seekBar.setSecondaryProgress(0) // 重置二级上传进度
                    ivTransferStatus.setImageResource(R.drawable.ic_transfer_pause)
                    tvCurrentSize.setTextIfChanged(
                        "${0L.formatFileSize()} / ${item.fileSize.formatFileSize()}"
                    ) // 更新上传的总大小
                    tvTransferInfo.setTextColorRes(R.color.main_color)
                    tvTransferInfo.text = getStringSafe(R.string.pending)
                }
            }

            // 上传暂停
            3, TransferState2.statePausedWifi -> {
                val uploadPercent = getProgressPercent(item)

                binding.run {
                    progressGroup.visible()
                    ivTransferStatus.visible()
                    tvFileInfo.gone()

                    // While paused, progress moves to the secondary bar and the primary bar stays
                    // at 0, so the row looks different from an active upload. The icon switches
                    // from pause to upload.
                    seekBar.setProgress(0) // 重置上传进度
                    seekBar.setSecondaryProgress(uploadPercent) // 更新二级上传进度
                    ivTransferStatus.setImageResource(R.drawable.ic_transfer_upload)

                    tvCurrentSize.setTextIfChanged(
                        "${item.bytesCurrent.formatFileSize()} / ${item.fileSize.formatFileSize()}"
                    ) // 更新上传的总大小
                    tvTransferInfo.setTextColorRes(R.color.sub_text_color)
                    tvTransferInfo.text = getStringSafe(R.string.pause)
                }
            }

            // 正在暂停
            TransferState2.statePausing -> {
                val uploadPercent = getProgressPercent(item)

                binding.run {
                    progressGroup.visible()
                    ivTransferStatus.visible()
                    tvFileInfo.gone()

                    // Same layout as the paused branch; only the status message differs.
                    seekBar.setProgress(0) // 重置上传进度
                    seekBar.setSecondaryProgress(uploadPercent) // 更新二级上传进度
                    ivTransferStatus.setImageResource(R.drawable.ic_transfer_upload)

                    tvCurrentSize.setTextIfChanged(
                        "${item.bytesCurrent.formatFileSize()} / ${item.fileSize.formatFileSize()}"
                    ) // 更新上传的总大小
                    tvTransferInfo.setTextColorRes(R.color.sub_text_color)
                    tvTransferInfo.text = getStringSafe(R.string.pausing_network_anomaly)
                }
            }

            // 失败
            4 -> {
                val uploadPercent = getProgressPercent(item)

                binding.run {
                    progressGroup.visible()
                    ivTransferStatus.visible()
                    tvFileInfo.gone()

                    seekBar.setProgress(0) // 重置上传进度
                    seekBar.setSecondaryProgress(uploadPercent) // 更新二级上传进度
                    ivTransferStatus.setImageResource(R.drawable.ic_transfer_retry)
                    // A failed row shows no byte counts, only the red message.
                    tvCurrentSize.setTextIfChanged("") // 清空上传的总大小
                    tvTransferInfo.setTextColorRes(R.color.color_red)

                    // Codes 1003, 4001 and 4002 each pick their own message, and 4002 formats
                    // sizeFromMsg into it. Any other code, including 0, falls back to the generic
                    // failure text.
                    val failedMsg = when (item.errorCode) {
                        1003 -> getStringSafe(R.string.upload_failed_source_file_deleted)
                        4001 -> getStringSafe(R.string.insufficient_cloud_storage_space)
                        4002 -> getStringSafe(
                            R.string.file_size_exceeds_limit,
                            item.sizeFromMsg
                        )
                        else -> getStringSafe(R.string.upload_failed)
                    }
                    tvTransferInfo.text = failedMsg
                }
            }

            // 已完成
            5 -> {
                binding.run {
                    // A completed row swaps the progress group and action icon for the single
                    // file-info line.
                    progressGroup.gone()
                    ivTransferStatus.gone()
                    tvFileInfo.visible()

                    if (item.isCloudFileExits()) {
                        // 文件存在的情况下，显示大小、创建时间
                        val fileInfoStr =
                            "${item.fileSize.formatFileSize()} · ${item.createTime.formatTimeAgo()}"
                        // For example, this reads as formatted size, a middle dot, then the
                        // relative time since createTime.
                        tvFileInfo.setTextIfChanged(fileInfoStr)
                    } else {
                        // 文件不存在的情况下，显示提示信息
                        ivCover.alpha = 0.5f
                        tvDuration.alpha = 0.5f

                        tvFileName.setTextColorRes(R.color.sub_text_color)
                        tvFileInfo.setTextColorRes(R.color.main_text_color)

                        // isCloudFileRemove selects the deleted-from-cloud text; otherwise the
                        // generic no-longer-valid text is shown.
                        if (item.isCloudFileRemove) {
                            tvFileInfo.text = getStringSafe(R.string.the_file_has_been_deleted_cloud)
                        } else {
                            tvFileInfo.text =
                                getStringSafe(R.string.the_file_is_no_longer_valid)
                        }
                    }
                }
            }
        }
    }

    /**
     * 绑定媒体信息，主要针对的视频、音频，显示时长
     */
    fun bindMediaInfo(binding: AdapterTransferItemBinding, item: UploadTask) {
        // Images are checked first, so a task that counts as both image and video/audio gets the
        // image icon.
        if (item.isImage()) {
            // 隐藏时长，显示图片类型图标
            binding.ivImgType.visible()
            binding.tvDuration.gone()
        } else if (item.isVideoOrAudio()) {
            binding.ivImgType.gone()
            // 有时长时显示时长
            if (item.duration > 0) {
                // duration is formatted as seconds; zero or negative hides the label.
                binding.tvDuration.setTextIfChanged(item.duration.formatDurationSeconds())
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
     * 获取上传任务的进度百分比
     */
    fun getProgressPercent(item: UploadTask): Int {
        // Float division avoids integer truncation to 0. maxOf keeps a fileSize of 0 from dividing
        // by zero: 0 bytes gives 0. For example, 512 of 2048 gives 25. The result is not capped,
        // so bytesCurrent above fileSize gives more than 100.
        return (item.bytesCurrent.toFloat() / maxOf(item.fileSize, 1L) * 100).toInt()
    }

    // ===== 多选处理 =====
    fun enterSelectMode() {
        // Repeat calls are no-ops. Each row gets a checkChange payload, so checkboxes appear
        // without reloading covers.
        if (selectMode) return
        selectMode = true
        selectedTasks.clear()

        // 使用payload逐项刷新
        currentList.forEachIndexed { index, task ->
            notifyItemChanged(index, UploadItemPayload(checkChange = true))
        }
    }

    fun exitSelectMode() {
        // Leaving the mode drops the whole selection, so re-entering starts empty.
        if (!selectMode) return
        selectMode = false
        selectedTasks.clear()

        // 退出选择模式，使用payload逐项刷新
        currentList.forEachIndexed { index, task ->
            notifyItemChanged(index, UploadItemPayload(checkChange = true))
        }
    }

    fun toggleSelection(position: Int) {
        // Positions with no item are ignored; no selection changes and no row refreshes.
        val item = getItem(position)
        if (item != null) {
            // 选中或取消选中
            if (selectedTasks.containsKey(item.createTime)) {
                // 移除选择
                selectedTasks.remove(item.createTime)
            } else {
                // 添加选择
                selectedTasks[item.createTime] = item
            }
            // Only the toggled row is refreshed, and the payload path redraws its checkbox and
            // status.
            notifyItemChanged(position, UploadItemPayload(checkChange = true))
        }
    }

    fun selectAll() {
        // This does not check selectMode. Outside the mode, the map fills but updateSelection
        // checks nothing and isAllSelected stays false.
        selectedTasks.clear()
        currentList.forEachIndexed { index, task ->
            selectedTasks[task.createTime] = task
            notifyItemChanged(index, UploadItemPayload(checkChange = true))
        }
    }

    fun clearSelection() {
        // Only the map is cleared; selectMode stays as it is.
        selectedTasks.clear()
        currentList.forEachIndexed { index, _ ->
            notifyItemChanged(index, UploadItemPayload(checkChange = true))
        }
    }

    fun getSelectedCount(): Int = selectedTasks.size

    /**
     * For example, with the mode on and 3 of 3 rows selected this is true. With the mode off it is
     * always false.
     */
    fun isAllSelected(): Boolean = selectMode && selectedTasks.size == itemCount

    /**
     * 更新复选框选择状态
     */
    fun updateSelection(binding: AdapterTransferItemBinding, item: UploadTask) {
        if (selectMode) {
            binding.ivCheckBox.visible()
        } else {
            binding.ivCheckBox.gone()
        }
        // Both conditions are needed, so leftover map entries cannot show a checked box outside
        // the mode.
        binding.ivCheckBox.isSelected =
            selectedTasks.containsKey(item.createTime) && selectMode
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FileViewHolder {
        // The download list's holder type is reused with the same item layout. Passing false
        // leaves attaching the view to the RecyclerView.
        return FileViewHolder(AdapterTransferItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    /**
     * 只保留新列表中仍存在的选中项，并换成新列表里的对象
     */
    private fun cleanInvalidSelection(list: List<UploadTask>?) {
        // The selection is rebuilt from the new list, so tasks that were removed drop out and kept
        // entries point to the new objects, not stale ones. A null or empty list clears the
        // selection.
        if (selectMode) {
            // The keys are copied first because clear() also empties the live keys view.
            val selectedIds = selectedTasks.keys.toList()
            selectedTasks.clear()
            list?.forEach { task ->
                if (selectedIds.contains(task.createTime)) {
                    selectedTasks[task.createTime] = task
                }
            }
        }
    }

    /**
     * The selection is rebuilt before the base adapter receives the list, so rows bound for the
     * new list check against the rebuilt map. onDataChanged runs after the base call returns.
     */
    override fun submitList(list: List<UploadTask>?) {
        // 1) 先清理无效选择
        cleanInvalidSelection(list)

        // 2) 再提交给 ListAdapter（list 可能为 null）
        super.submitList(list)

        // 3) 数据变化回调
        onDataChanged?.invoke()
    }

    /**
     * Same order as the other overload; commitCallback is passed through unchanged.
     */
    override fun submitList(list: List<UploadTask>?, commitCallback: Runnable?) {
        // 1) 先清理无效选择
        cleanInvalidSelection(list)

        // 2) 再提交给 ListAdapter（list 可能为 null）
        super.submitList(list, commitCallback)

        // 3) 数据变化回调
        onDataChanged?.invoke()
    }
}
