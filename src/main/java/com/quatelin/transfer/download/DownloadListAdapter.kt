/*
 * Drives a RecyclerView list of download entries, each either a single file task or a folder, on a
 * diffing list adapter whose view type comes from each entry's isFolderType. A full bind paints
 * the cover, name, media badge, checkbox and a status row chosen from the task or folder state.
 * Change notifications carry a DownloadItemPayload; several queued payloads are merged, their
 * flags are applied piece by piece, and the status row is rebound on every applied partial pass.
 * Multi-select keeps a map of chosen entries keyed by theSameId, which submitList, removeAt and
 * the selection methods keep in step with the current items. Refresh helpers find a row by
 * position or task id and post the matching payload.
 */
package com.quatelin.transfer.download

import app.preference.OkPreferences
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.libresource.R
import app.common.FileIconHelper
import app.transfer.binding.AdapterTransferItemBinding
import app.common.ext.formatDurationSeconds
import app.common.ext.formatFileSize
import app.common.ext.formatTimeAgo
import app.common.ext.getStringSafe
import app.common.ext.loadImageByFileId
import app.common.ext.loadImageByModel
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setTextColorRes
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.common.ext.setTruncatedText
import app.common.ext.setVisible
import app.net.glide.RoundedBorderTransformation
import status.DownloadStatusHelper
import kotlin.math.max

/**
 * 下载列表适配器
 * 核心功能：
 * 1. 列表展示和刷新
 * 2. 部分更新优化
 * 3. 多选管理
 */
class DownloadListAdapter(
    private val showItemCount: Boolean = false,
    animateChanges: Boolean = true
) :
    DiffListAdapter<DownloadWrapBean, DownloadListAdapter.FileViewHolder>(
        DownloadWrapBeanDiffCallback(),
        animateChanges
    ) {

    /**
     * View type ids returned by onItemViewType. Both types inflate the same item layout but go to
     * the file or the folder bind path.
     */
    companion object {
        const val TYPE_FILE = 1
        const val TYPE_FOLDER = 2
    }

    // ========== 多选相关 ==========
    var selectionMode = false
    /**
     * Selected entries keyed by theSameId, so two items sharing that id count once. Checkbox state
     * is read from here on every bind.
     */
    var selectedItems = HashMap<String, DownloadWrapBean>()
    /**
     * Called after a list commit, after set, and after removeAt drops a selected entry. It can
     * only be assigned through setOnSelectionChangeListener.
     */
    var selectionListener: (() -> Unit)? = null
        private set

    /**
     * Registers one listener per view type. In each, the payload overload splits into a full bind
     * when no payload is present and a payload-driven partial update otherwise.
     */
    init {
        addItemType(TYPE_FILE, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<DownloadWrapBean, FileViewHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): FileViewHolder {
                val binding =
                    AdapterTransferItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FileViewHolder(binding)
            }

            /**
             * 全量绑定文件项
             */
            override fun onBind(holder: FileViewHolder, position: Int, item: DownloadWrapBean?) {
                // A null item leaves the recycled holder showing whatever it last displayed.
                if (item == null) return
                bindFileItem(holder, position, item)
            }

            /**
             * 局部更新：处理 payload 变更
             */
            override fun onBind(
                holder: FileViewHolder,
                position: Int,
                item: DownloadWrapBean?,
                payloads: List<Any>
            ) {
                // An empty payload list means a plain notifyItemChanged or a fresh bind, so the
                // call goes back to the full bind path.
                if (payloads.isEmpty()) {
                    // 无 payload，执行全量绑定
                    super.onBind(holder, position, item, payloads)
                    return
                }

                // 有 payload，执行部分更新
                if (item == null) return

                // 合并所有 payload
                val payload = combinePayloads(payloads) ?: return

                // 执行部分更新
                applyPartialUpdate(item, payload, holder.binding)
            }
        }).addItemType(TYPE_FOLDER, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<DownloadWrapBean, FolderViewHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): FolderViewHolder {
                val binding =
                    AdapterTransferItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FolderViewHolder(binding)
            }

            /**
             * 全量绑定文件夹项
             */
            override fun onBind(holder: FolderViewHolder, position: Int, item: DownloadWrapBean?) {
                if (item == null) return
                bindFolderItem(holder, position, item)
            }

            /**
             * 局部更新：处理 payload 变更
             */
            override fun onBind(
                holder: FolderViewHolder,
                position: Int,
                item: DownloadWrapBean?,
                payloads: List<Any>
            ) {
                if (payloads.isEmpty()) {
                    // 无 payload，执行全量绑定
                    super.onBind(holder, position, item, payloads)
                    return
                }
                // Same null and payload handling as the file listener, so folder rows react to the
                // same flags.
                if (item == null) return

                // 合并所有 payload
                val payload = combinePayloads(payloads) ?: return

                // 执行部分更新
                applyPartialUpdate(item, payload, holder.binding)
            }
        }).onItemViewType { position, list -> if (list[position].isFolderType) TYPE_FOLDER else TYPE_FILE }
    }

    /**
     * Both holders wrap the same binding type, so applyPartialUpdate can serve either one.
     */
    class FileViewHolder(val binding: AdapterTransferItemBinding) : RecyclerView.ViewHolder(binding.root)
    class FolderViewHolder(val binding: AdapterTransferItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * 合并多个 payload（处理快速连续更新）
     */
    private fun combinePayloads(payloads: List<Any>): DownloadItemPayload? {
        // 快速路径：单个 payload 时直接返回
        if (payloads.size == 1) {
            // A single payload of any other type yields null, and the caller then skips the update
            // entirely.
            return payloads.single() as? DownloadItemPayload
        }

        // 多个 payload：取并集
        val result = DownloadItemPayload()
        /**
         * Flags are OR-ed, and entries that are not DownloadItemPayload are ignored. For example,
         * [checkChange=true] and [refreshCover=true] queued before one bind produce a result with
         * both set. A flag no input set stays as the fresh DownloadItemPayload left it.
         */
        for (payload in payloads) {
            if (payload is DownloadItemPayload) {
                if (payload.checkChange == true) result.checkChange = true
                if (payload.refreshCover == true) result.refreshCover = true
                if (payload.refreshFileName == true) result.refreshFileName = true
                if (payload.refreshFileType == true) result.refreshFileType = true
                if (payload.showCompleteCount == true) result.showCompleteCount = true
            }
        }

        return result
    }

    // ========== 部分更新核心方法（差分更新） ==========

    /**
     * 根据 payload 执行部分更新
     */
    private fun applyPartialUpdate(
        item: DownloadWrapBean,
        payload: DownloadItemPayload,
        binding: AdapterTransferItemBinding
    ) {
        // This runs even when every flag is off, because the status row at the end is rebound
        // unconditionally. refreshTask relies on this when it posts an empty payload.
        if (payload.checkChange == true) {
            updateCheckBox(binding, item)
        }

        // 1. 更新封面
        if (payload.refreshCover == true) {
            bindCover(binding.ivCover, item)
        }

        // Hidden first because bindDownloadState shows the count label only in its folder
        // branches, so a file row never keeps a count left from an earlier bind.
        binding.tvRemain.setGone()
        // 2. 更新文件名
        if (payload.refreshFileName == true) {
            // 清除缓存的 displayName 后重新绑定
            item.displayName = null
            // Both caches are cleared so setTruncatedText recomputes from the current fileName
            // instead of reusing old truncated text. Folders read item.displayName; files read the
            // task's copy.
            item.downloadTask?.displayName = null
            if (item.isFolderType) {
                bindFolderName(binding.tvFileName, item)
            } else {
                bindFileName(binding.tvFileName, item)
            }
        }

        // 3. 更新类型图标和时长
        if (payload.refreshFileType == true) {
            // Skipped when the entry has no downloadTask, so such rows keep their previous badge
            // and duration.
            item.downloadTask?.let { bindMediaInfo(binding, it) }
        }

        // 4. 更新状态文本
        bindDownloadState(item, binding, payload.showCompleteCount)
    }

    // ========== 选择相关方法 ==========
    /**
     * 切换指定项的选择状态
     */
    fun toggleSelection(position: Int) {
        // A missing item does nothing. Toggling adds or removes the entry by theSameId and
        // repaints only that row's checkbox through a checkChange payload.
        val item = getItem(position) ?: return
        if (selectedItems.containsKey(item.theSameId)) {
            selectedItems.remove(item.theSameId)
        } else {
            selectedItems[item.theSameId] = item
        }
        notifyItemChanged(position, DownloadItemPayload(checkChange = true))
    }

    /**
     * 进入多选模式
     */
    fun enterSelectionMode() {
        // Returns early when already in selection mode, so an ongoing selection is not wiped.
        if (selectionMode) return
        selectionMode = true
        // Starts from an empty map. Every row then gets a checkChange payload so its checkbox
        // appears.
        selectedItems.clear()
        notifyAllItemsSelectionChanged()
    }

    /**
     * 退出多选模式并清空选择
     */
    fun exitSelectionMode() {
        // Clears the selection and repaints all rows, so checkboxes hide and source-link icons can
        // return.
        if (!selectionMode) return
        selectionMode = false
        selectedItems.clear()
        notifyAllItemsSelectionChanged()
    }

    /**
     * 全选
     */
    fun selectAll() {
        // Leaves selectionMode unchanged. updateCheckBox only ticks a box while selectionMode is
        // true, so outside that mode this fills the map without showing ticks.
        selectedItems.clear()
        for (i in 0 until items.size) {
            val item = items[i]
            selectedItems[item.theSameId] = item
        }
        notifyAllItemsSelectionChanged()
    }

    /**
     * 判断是否全选
     */
    fun isAllSelected(): Boolean {
        // Compares sizes only: true when the map holds as many entries as the adapter shows, and
        // always false outside selection mode.
        return selectionMode && selectedItems.size == itemCount
    }

    /**
     * 获取已选中项数量
     */
    fun getSelectedCount(): Int = selectedItems.size

    /**
     * 清空选择
     */
    fun clearSelection() {
        // Leaves selectionMode as it is; only the ticks are cleared.
        selectedItems.clear()
        notifyAllItemsSelectionChanged()
    }

    /** 通知所有 item 的选中状态已变更（部分更新，不重绑定内容） */
    private fun notifyAllItemsSelectionChanged() {
        // Sends one payload per index, not a whole-list change, so the rest of each row is left
        // untouched.
        for (idx in items.indices) {
            notifyItemChanged(idx, DownloadItemPayload(checkChange = true))
        }
    }

    fun setOnSelectionChangeListener(listener: (() -> Unit)?) {
        this.selectionListener = listener
    }

    // ========== 列表刷新方法 ==========
    /**
     * 刷新指定位置的列表项（差分更新）
     *
     * @param position 位置（超出范围时不刷新）
     * @param changeTab 是否切换了Tab（需要更新数量显示）
     * @param hasFold 是否刷新文件名
     */
    fun refreshItem(position: Int = -1, changeTab: Boolean = false, hasFold: Boolean? = null) {
        // The default of -1, or any index past the end, posts nothing. hasFold becomes
        // refreshFileName and changeTab becomes showCompleteCount. For example, refreshItem(3,
        // changeTab = true) rebinds row 3's status and forces the completed-count label when
        // showItemCount is set.
        if (position in 0 until items.size) {
            notifyItemChanged(
                position, DownloadItemPayload(
                    refreshFileName = hasFold,
                    showCompleteCount = changeTab
                )
            )
        }
    }

    /**
     * 刷新指定任务的列表项（用于任务状态变化时）
     *
     * @param task 任务对象
     */
    fun refreshTask(task: CustomDownLoadTask) {
        // 查找任务在列表中的位置
        var targetPosition = -1

        // The first match wins. A running folder matches through its folder task's downloadTask
        // id, other folders never match, and file rows match on downloadTask.id.
        for (i in items.indices) {
            val item = items[i]
            val matches = when {
                item.isFolderType && item.isRunningDir -> item.folderTask?.downloadTask?.id == task.id
                item.isFolderType -> false
                else -> item.downloadTask?.id == task.id
            }
            if (matches) {
                targetPosition = i
                break
            }
        }

        if (targetPosition >= 0 && targetPosition < items.size) {
            // An empty payload still takes the partial path, so only the status row and the hidden
            // count label are redrawn.
            notifyItemChanged(
                targetPosition,
                DownloadItemPayload()
            )
        }
    }

    /**
     * 刷新任务状态显示
     *
     * @param task 任务对象
     * @param taskPosition 任务在适配器中的位置（-1表示不知道位置，需要遍历查找）
     */
    fun notifyTaskChanged(task: CustomDownLoadTask, taskPosition: Int = -1) {
        // A position hint inside the range is used as given and not checked against the task id.
        // An out-of-range hint falls back to a linear scan.
        var targetPosition = taskPosition
        if (targetPosition < 0 || targetPosition >= items.size) {
            targetPosition = -1
            // 遍历查找任务位置
            for (i in items.indices) {
                val item = items[i]
                // Only downloadTask ids are compared, unlike refreshTask, so a running folder is
                // not found through its folder task here.
                if (item.downloadTask?.id == task.id) {
                    targetPosition = i
                    break
                }
            }
        }

        // The flags below are read and cleared only when the task has a row. Otherwise they stay
        // set for a later call.
        if (targetPosition >= 0 && targetPosition < items.size) {
            // These flags are used once: they are cleared on the task so the next notify for it
            // does not reload the cover again. Either a cover change or a name change sets
            // refreshCover; the name text itself is rebound only for a newly completed task.
            val refreshCover = task.coverChange || task.fileNameChange
            if (refreshCover) {
                task.coverChange = false
                task.fileNameChange = false
            }

            // 新完成的任务同时刷新文件名和类型信息
            val isNewComplete = task.newComplete
            // Also used once. A task that has just completed gets its name re-truncated, with up
            // to two lines in bindFileName, and its media badge redrawn.
            if (isNewComplete) {
                task.newComplete = false
            }
            val payload = DownloadItemPayload(
                refreshCover = refreshCover,
                refreshFileName = isNewComplete,
                refreshFileType = isNewComplete
            )
            notifyItemChanged(targetPosition, payload)
        }
    }

    // ========== 列表项绑定方法 ==========
    /**
     * 绑定文件夹项的完整初始化（首次创建时调用）
     */
    private fun bindFolderItem(holder: FolderViewHolder, position: Int, item: DownloadWrapBean) {
        // Folder rows never show the type badge or the duration. The count label starts hidden
        // until bindDownloadState decides on it.
        val binding = holder.binding
        // 设置封面
        bindCover(binding.ivCover, item)

        // 设置文件夹名称
        bindFolderName(binding.tvFileName, item)

        // 初始化图标（文件夹不需要）
        binding.seekBar.isEnabled = false
        binding.ivImgType.setGone()
        binding.tvDuration.setGone()
        binding.tvRemain.setGone()

        // checkbox
        updateCheckBox(binding, item)

        // 初始化状态显示
        bindDownloadState(item, binding)
    }

    /**
     * 绑定文件项的完整初始化（首次创建时调用）
     */
    private fun bindFileItem(holder: FileViewHolder, position: Int, item: DownloadWrapBean) {
        // Status is bound last, after tvRemain is hidden, so the status logic has the final say on
        // which views show.
        val binding = holder.binding

        // 设置封面
        bindCover(binding.ivCover, item)

        // 设置文件名
        bindFileName(binding.tvFileName, item)

        // 初始化图标和时长
        bindMediaInfo(binding, item.downloadTask)

        // 进度条不可拖动
        binding.seekBar.isEnabled = false

        // checkbox
        updateCheckBox(binding, item)

        binding.tvRemain.setGone()

        // 初始化状态显示
        bindDownloadState(item, binding)
    }

    /**
     * showCompleteCount is passed only from partial updates. Full binds leave it null, so the
     * completed-count label then depends only on expectedSize versus taskCount.
     */
    private fun bindDownloadState(
        item: DownloadWrapBean,
        binding: AdapterTransferItemBinding,
        showCompleteCount: Boolean? = null
    ) {
        // A file row with no downloadTask keeps whatever status views its holder last showed.
        if (!item.isFolderType) {
            item.downloadTask?.let { task ->
                bindTaskStatus(binding, task)
            }
        } else {
            // A running folder shows the status of one sub-task: the last one in subTaskList whose
            // own state matches the folder's status. If no sub-task matches, the status views are
            // left unchanged.
            if (item.isRunningDir) {
                // 按文件夹状态显示最后一个对应状态的子任务
                val folderStatus = item.folderTask?.downloadStatus
                // Codes 4, 2 and 0 take the branches labelled below. Any other code, including
                // null, falls to the pending branch.
                when {
                    (folderStatus == 4) -> {
                        // running
                        val subTask = item.folderTask?.subTaskList?.lastOrNull {
                            DownloadStatusHelper.isRunning(it.downloadStatus)
                        }
                        subTask?.let { bindSpeedStatus(binding, it) }
                    }

                    (folderStatus == 2) -> {
                        // paused
                        val subTask = item.folderTask?.subTaskList?.lastOrNull {
                            DownloadStatusHelper.isPaused(it.downloadStatus)
                        }
                        subTask?.let { bindPausedStatus(binding, it) }
                    }

                    (folderStatus == 0) -> {
                        // failed
                        val subTask = item.folderTask?.subTaskList?.lastOrNull {
                            DownloadStatusHelper.isFailed(it.downloadStatus)
                        }
                        subTask?.let { bindFailedStatus(binding, it) }
                    }

                    else -> {
                        // 其他都视为 pending
                        val subTask = item.folderTask?.subTaskList?.lastOrNull {
                            DownloadStatusHelper.isPending(it.downloadStatus)
                        }
                        subTask?.let { bindPendingStatus(binding, it) }
                    }
                }


                // The remaining count comes from taskCount and is wrapped in parentheses.
                if (showItemCount) {
                    binding.tvRemain.setVisible()
                    val countStr = getStringSafe(R.string.str_item_remaining_count, item.taskCount.toString())
                    binding.tvRemain.setTextIfChanged("($countStr)")
                } else {
                    binding.tvRemain.setGone()
                }
            } else {
                // 更新已完成数量显示
                if (showItemCount && (showCompleteCount == true || item.expectedSize > item.taskCount)) {
                    // Shown when counts are enabled and either a tab change forces it or the
                    // folder expects more entries than taskCount. For example, expectedSize 10
                    // with taskCount 7 shows the completed count 7.
                    binding.tvRemain.setVisible()
                    val countStr = getStringSafe(
                        R.string.str_item_completed_count,
                        item.taskCount.toString()
                    )
                    binding.tvRemain.setTextIfChanged("($countStr)")
                } else {
                    binding.tvRemain.setGone()
                }
                // A finished folder has no progress row. Its info line shows total size and
                // creation time, each formatted from folderTask fields that may be null.
                binding.progressGroup.setGone()
                binding.ivTransferStatus.setGone()
                binding.tvFileInfo.setVisible()
                binding.tvFileInfo.setTextIfChanged("${(item.folderTask?.totalLength).formatFileSize()} · ${item.folderTask?.createTime.formatTimeAgo()}")
            }
        }
    }

    // ========== 封面、文件名、类型信息绑定 ==========
    /**
     * 绑定文件/文件夹的封面
     */
    private fun bindCover(ivCover: ImageView, item: DownloadWrapBean) {
        if (item.isFolderType) {
            // A folder cover must be an Int resource id; anything else becomes 0.
            val coverRes = (item.cover as? Int) ?: 0
            ivCover.setImageResource(coverRes)
        } else {
            val cover = item.downloadTask?.cover
            val fileId = item.downloadTask?.fileId ?: 0
            // A non-empty task cover, or a fileId of 0 or below (which includes a missing task),
            // loads item.cover through the model loader. Otherwise the image is fetched by fileId.
            // Both paths fall back to an icon chosen from the file name.
            if (!cover.isNullOrEmpty() || fileId <= 0) {
                ivCover.loadImageByModel(
                    item.cover,
                    FileIconHelper.getDefaultIconResId(item.fileName),
                    RoundedBorderTransformation.MEDIUM
                )
            } else {
                // 没有封面时按文件 id 加载
                val userId = item.downloadTask?.userId?.takeIf { it > 0 } ?: OkPreferences.userId
                ivCover.loadImageByFileId(
                    fileId,
                    FileIconHelper.getDefaultIconResId(item.fileName)
                )
            }
        }
    }

    private fun bindSize(tvCurrentSize: TextView, downloadTask: CustomDownLoadTask) {
        // An unknown total (0 or below) shows only the bytes received. Otherwise the denominator
        // is the larger of offset and total, so 1.5 MB received against a 1 MB total shows 1.5 MB
        // on both sides.
        if (downloadTask.totalLength <= 0) {
            tvCurrentSize.setTextIfChanged(downloadTask.currentOffset.formatFileSize())
        } else {
            tvCurrentSize.setTextIfChanged("${downloadTask.currentOffset.formatFileSize()} / ${
                max(downloadTask.currentOffset, downloadTask.totalLength).formatFileSize()
            }")
        }
    }

    /**
     * 绑定文件名
     */
    private fun bindFileName(tvFileName: TextView, item: DownloadWrapBean) {
        // A blank name shows a placeholder without touching maxLines.
        if (item.fileName.isBlank()) {
            tvFileName.text = "--"
        } else {
            // Completed files may wrap to two lines; others stay on one. The truncated result is
            // written back through the callback and reused while that cache is set.
            tvFileName.maxLines = if (item.isComplete) 2 else 1
            // 截断后的显示名缓存到任务的 displayName
            tvFileName.setTruncatedText(item.fileName, item.downloadTask?.displayName) {
                item.downloadTask?.displayName = it
            }
        }
    }

    /**
     * 绑定文件夹名
     */
    private fun bindFolderName(tvFileName: TextView, item: DownloadWrapBean) {
        // Folder names always use one line and cache their truncation on the wrapper, not on a
        // task.
        tvFileName.maxLines = 1
        // 截断后的显示名缓存到 item.displayName
        tvFileName.setTruncatedText(item.fileName, item.displayName) {
            item.displayName = it
        }
    }

    /**
     * A null task falls through to the last branch and hides both indicators. Video or audio shows
     * a duration only when videoDuration is positive.
     */
    private fun bindMediaInfo(binding: AdapterTransferItemBinding, downloadTask: CustomDownLoadTask?) {
        when {
            downloadTask?.isImage() == true -> {
                binding.ivImgType.setVisible()
                binding.tvDuration.setGone()
            }

            downloadTask?.isVideoOrAudio() == true -> {
                binding.ivImgType.setGone()
                if ((downloadTask.videoDuration) > 0) {
                    binding.tvDuration.setTextIfChanged(downloadTask.videoDuration.formatDurationSeconds())
                    binding.tvDuration.setVisible()
                } else {
                    binding.tvDuration.setGone()
                }
            }

            else -> {
                binding.ivImgType.setGone()
                binding.tvDuration.setGone()
            }
        }
    }

    // ========== 按状态分发的绑定方法 ==========
    /**
     * 根据任务状态显示对应的 UI
     */
    @SuppressLint("SetTextI18n")
    private fun bindTaskStatus(binding: AdapterTransferItemBinding, task: CustomDownLoadTask) {
        // The bad-link label needs both a failed status and isBadLink. A warning is logged every
        // time such a row is bound.
        val isBad = (DownloadStatusHelper.isFailed(task.downloadStatus) && task.isBadLink())
        if (isBad) {
            LogUtils.wTag("oldpan", "BadLink: ${task.fileName} ${task.id}")
        }
        binding.tvBadLink.visibility = if (isBad) View.VISIBLE else View.GONE
        // 重置文件已删除相关的视觉状态（防止 UI 复用时残留）
        binding.ivCover.alpha = 1f
        binding.tvDuration.alpha = 1f
        binding.tvFileInfo.setTextColorRes(R.color.sub_text_color)
        binding.tvFileName.setTextColorRes(R.color.main_text_color)
        // Branches are tested in this order and the first match wins: finished, then failed,
        // paused, pending, code 102 and running.
        when {
            // 1. 已完成状态
            DownloadStatusHelper.isFinished(task.downloadStatus) -> {
                // Code 5 is the case the comment below calls locally deleted. That branch shows a
                // fixed message instead of size and time.
                val isLocalDelete = task.downloadStatus == 5
                binding.progressGroup.setGone()
                binding.ivTransferStatus.setGone()
                binding.tvFileInfo.setVisible()
                if (isLocalDelete) {
                    // 本地已删除：半透明封面、半透明时长、次色主文件名、主色文件信息
                    binding.ivCover.alpha = 0.5f
                    binding.tvDuration.alpha = 0.5f
                    binding.tvFileInfo.setTextColorRes(R.color.main_text_color)
                    binding.tvFileInfo.setTextFromRes(R.string.the_file_has_been_deleted_locally)
                    binding.tvFileName.setTextColorRes(R.color.sub_text_color)
                } else {
                    // A positive watchedPercent adds a watched segment to the size-and-age line.
                    val watchedCount = task.watchedPercent
                    val infoText = if (watchedCount > 0) {
                        val watchedStr = getStringSafe(R.string.watched, watchedCount)
                        "${task.totalLength.formatFileSize()} · ${task.createTime.formatTimeAgo()} · $watchedStr"
                    } else {
                        "${task.totalLength.formatFileSize()} · ${task.createTime.formatTimeAgo()}"
                    }
                    binding.tvFileInfo.setTextIfChanged(infoText)
                }
            }

            // 2. 失败/暂停/等待状态
            DownloadStatusHelper.isFailed(task.downloadStatus) -> bindFailedStatus(binding, task)
            DownloadStatusHelper.isPaused(task.downloadStatus) -> bindPausedStatus(binding, task)
            DownloadStatusHelper.isPending(task.downloadStatus) -> bindPendingStatus(binding, task)
            // 3. 处理中状态
            task.downloadStatus == 102 -> {
                // Code 102 reuses the progress row with a processing message that carries the
                // calculated percentage. It shows no byte size and fills both bar layers with the
                // same value.
                binding.progressGroup.setVisible()
                binding.ivTransferStatus.setVisible()
                binding.tvFileInfo.setGone()
                binding.ivTransferStatus.setImageResource(R.drawable.ic_transfer_pause)
                binding.tvCurrentSize.setTextIfChanged("--")
                val progress = calcProgress(task)
                binding.tvTransferInfo.setTextIfChanged(getStringSafe(R.string.the_video_is_processing, progress))
                binding.tvTransferInfo.setTextColorRes(R.color.main_color)
                binding.seekBar.progress = progress
                binding.seekBar.secondaryProgress = progress
            }

            // 4. 运行中状态（实时速度更新）
            DownloadStatusHelper.isRunning(task.downloadStatus) -> {
                bindSpeedStatus(binding, task)
            }
            // 5. 未知状态：隐藏所有进度和文件信息区域，避免显示过期残留数据
            else -> {
                // Any status not matched above hides progress and info, leaving only name and
                // cover.
                binding.progressGroup.setGone()
                binding.ivTransferStatus.setGone()
                binding.tvFileInfo.setGone()
            }
        }
    }


    /**
     * 计算进度百分比
     */
    private fun calcProgress(task: CustomDownLoadTask): Int = when {
        // Completed tasks use transPercent. Others divide offset by total, with total floored at 1
        // so a zero total cannot divide by zero, and cap the result at 99 so an unfinished task
        // never reads 100. For example, 500 of 1000 bytes gives 50 and 1000 of 1000 gives 99.
        DownloadStatusHelper.isCompleted(task.downloadStatus) -> task.transPercent
        else -> ((task.currentOffset.toFloat() / task.totalLength.coerceAtLeast(1L) * 100).toInt()).coerceAtMost(
            99
        )
    }

    /**
     * Running 状态。
     */
    private fun bindSpeedStatus(binding: AdapterTransferItemBinding, task: CustomDownLoadTask) {
        // Running is the only state that fills the primary bar. The speed text falls back to a
        // zero-rate string when coverSpeed is blank.
        binding.progressGroup.setVisible()
        binding.ivTransferStatus.setVisible()
        binding.tvFileInfo.setGone()
        binding.ivTransferStatus.setImageResource(R.drawable.ic_transfer_pause)
        val progress = calcProgress(task)
        binding.tvTransferInfo.setTextIfChanged(task.coverSpeed.ifBlank { "0B/s" })
        binding.tvTransferInfo.setTextColorRes(R.color.main_color)
        bindSize(binding.tvCurrentSize, task)
        binding.seekBar.progress = progress
        binding.seekBar.secondaryProgress = progress
    }

    /**
     * Paused 状态：灰色显示
     * 可能是手动暂停或网络异常导致
     */
    private fun bindPausedStatus(binding: AdapterTransferItemBinding, task: CustomDownLoadTask) {
        binding.progressGroup.setVisible()
        binding.ivTransferStatus.setVisible()
        binding.tvFileInfo.setGone()
        binding.ivTransferStatus.setImageResource(R.drawable.ic_transfer_start)
        // The same status code is checked for a network anomaly to choose between two pause
        // messages.
        val hint = if (DownloadStatusHelper.isNetworkAnomaly(task.downloadStatus)) {
            // Paused 可能是手动或网络异常，显示网络异常提示帮助用户区分
            R.string.pausing_network_anomaly
        } else {
            R.string.pause
        }
        binding.tvTransferInfo.setTextFromRes(hint)
        binding.tvTransferInfo.setTextColorRes(R.color.sub_text_color)
        bindSize(binding.tvCurrentSize, task)
        val progress = calcProgress(task)
        // The primary bar is zeroed and the reached point is kept only on the secondary layer, so
        // a paused row looks different from a running one.
        binding.seekBar.progress = 0
        binding.seekBar.secondaryProgress = progress
    }

    /**
     * Failed 状态：红色信息提示
     * 显示失败原因（空间不足、网络异常、链接失效、通用失败）
     */
    private fun bindFailedStatus(binding: AdapterTransferItemBinding, task: CustomDownLoadTask) {
        binding.progressGroup.setVisible()
        binding.ivTransferStatus.setVisible()
        binding.tvFileInfo.setGone()
        binding.ivTransferStatus.setImageResource(R.drawable.ic_transfer_retry)
        // 细化失败原因
        val stringId = when {
            // Codes 7 and 13 pick dedicated messages by resource. Otherwise a task that is not
            // downloadable gets the URL failure text, and everything else gets the generic one.
            task.downloadStatus == 7 -> R.string.insufficient_system_space
            task.downloadStatus == 13 -> R.string.connection_failed
            !task.isDownloadable() -> R.string.str_toast_download_url_fail

            else -> R.string.download_failed
        }
        binding.tvTransferInfo.setTextFromRes(stringId)
        binding.tvTransferInfo.setTextColorRes(R.color.color_red)
        // Failed rows clear the size text instead of showing bytes.
        binding.tvCurrentSize.setTextIfChanged("")
        val progress = calcProgress(task)
        binding.seekBar.progress = 0
        binding.seekBar.secondaryProgress = progress
    }

    /**
     * Pending uses the pause icon and main colour like running, but with an empty primary bar.
     */
    private fun bindPendingStatus(binding: AdapterTransferItemBinding, task: CustomDownLoadTask) {
        binding.progressGroup.setVisible()
        binding.ivTransferStatus.setVisible()
        binding.tvFileInfo.setGone()
        binding.ivTransferStatus.setImageResource(R.drawable.ic_transfer_pause)
        binding.tvTransferInfo.setTextFromRes(R.string.pending)
        binding.tvTransferInfo.setTextColorRes(R.color.main_color)
        bindSize(binding.tvCurrentSize, task)
        val progress = calcProgress(task)
        binding.seekBar.progress = 0
        binding.seekBar.secondaryProgress = progress
    }


    private fun updateCheckBox(binding: AdapterTransferItemBinding, item: DownloadWrapBean) {
        // In selection mode the source-link icon is made invisible, not gone, so the row layout
        // does not shift when the checkbox appears.
        if (selectionMode) { // 多选模式
            binding.ivCheckBox.setVisible()
            binding.ivSourLink.setInvisible()
        } else {
            binding.ivCheckBox.setGone()
            // Outside selection mode, only file rows whose sourceLink is an http or https URL show
            // the link icon.
            val showLink =
                !item.isFolderType && URLUtil.isNetworkUrl(item.downloadTask?.sourceLink)
            binding.ivSourLink.visibility = if (showLink) View.VISIBLE else View.INVISIBLE
        }

        // The selectionMode check keeps a leftover map entry from ticking a box after the mode has
        // ended.
        binding.ivCheckBox.isSelected = selectedItems.containsKey(item.theSameId) && selectionMode
    }

    // ========== ListAdapter 方法重写 ==========
    /**
     * 提交列表（确保自动对比和刷新）
     */
    override fun submitList(list: List<DownloadWrapBean>?, commitCallback: Runnable?) {
        // Re-keyed before diffing, so selectedItems holds the new list's instances and entries
        // gone from the list are dropped.
        keepSelectedItems(list)

        // The listener runs only after the diff is committed, so the counts it reads match the new
        // list. The caller's callback runs after it.
        super.submitList(list) {
            selectionListener?.invoke()
            commitCallback?.run()
        }
    }

    /**
     * 重写该方法支持多选刷新
     */
    override fun set(itemPosition: Int, data: DownloadWrapBean) {
        super.set(itemPosition, data)
        // Observers are told after a replacement so they can re-read the selection state.
        selectionListener?.invoke()
    }

    /**
     * 同步删除已选集合中的对应项，防止幽灵选中
     */
    override fun removeAt(position: Int) {
        // The item is read before removal because afterwards the position refers to a different
        // item.
        val item = getItem(position)
        super.removeAt(position)
        // Outside selection mode the map is not touched. The listener fires only when a selected
        // entry was actually dropped.
        if (!selectionMode || item == null) return
        if (selectedItems.remove(item.theSameId) != null) {
            selectionListener?.invoke()
        }
    }

    /** 在多选模式下提交列表时，保留仍在新列表中的已选项 */
    private fun keepSelectedItems(list: List<DownloadWrapBean>?) {
        // Outside selection mode the map is left as it is. The ids are copied to a list first
        // because the map is cleared before the new list is scanned, and a null list leaves the
        // selection empty.
        if (!selectionMode) return
        val currentIds = selectedItems.keys.toList()
        selectedItems.clear()
        list?.forEach { item ->
            if (currentIds.contains(item.theSameId)) {
                selectedItems[item.theSameId] = item
            }
        }
    }

}
