/*
 * Shows the upload task list, filtered by a status tab, and lets the user pause, resume, retry,
 * preview, share, download, inspect or delete tasks. Upload events arrive through
 * UploadTaskObserver and are answered by either patching one row in place or resubmitting the
 * filtered list from TransferViewModel. Every submit then re-derives the empty state, the status
 * counts and the pause/continue-all bar. Edit mode runs on shared LiveData (uploadFlagLive,
 * countLive, folderFlagLive). Each value is a Pair whose first element is 1, and this fragment
 * ignores any Pair tagged otherwise. The observer is registered only after the first list is
 * submitted, and it is removed in onDestroyView.
 */
package com.quatelin.transfer.upload

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.fs.room.bean.CustomDownLoadTask
import com.fs.room.bean.UploadTask
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.libbase.base.LazyFragment
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.event.RefreshLocalCloudFileEvent
import com.quatelin.libbase.login.LogOutEvent
import com.quatelin.libbase.widget.BottomSpaceAdapter
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.Stats
import com.quatelin.libhttp.bean.UploadInfoList
import com.quatelin.libhttp.http.launchWithLoadingAndCollect
import com.quatelin.libhttp.util.DataConversion.uploadTasksToMedia
import com.quatelin.libresource.R
import com.quatelin.libupload.OKUploadDataManager
import com.quatelin.libupload.OKUploadRepository
import com.quatelin.transfer.TransferViewModel
import app.transfer.binding.FragmentUploadBinding
import com.quatelin.libbase.dialog.DeleteConfirmDialog
import app.common.ext.dipToPx
import app.common.ext.formatDurationSeconds
import app.common.ext.formatFileSize
import com.quatelin.libbase.common.gone
import app.common.ext.getStringSafe
import com.quatelin.libbase.common.visible
import app.upload.listener.UploadTaskObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import Evverix.FileDetailPop
import app.eventpoint.EventPointReporter
import router.CommonRouter
import share.ShareHelper
import transfer.status.TransferState2
import app.common.ToastHelper

class UploadFragment : LazyFragment<FragmentUploadBinding>(FragmentUploadBinding::inflate), UploadTaskObserver {

    private val viewModel: TransferViewModel by activityViewModels()
    /**
     * Index of the selected status tab. Modes 0 and 2 get in-place progress updates and the
     * pause/continue-all bar; other modes hide that bar.
     */
    var currentMode = 0
    private val taskAdapter = UploadAdapter()
    private val bottomSpaceDecoration by lazy { BottomSpaceAdapter(context?.resources?.getDimensionPixelSize(R.dimen.bottomSpace_height)) }
    /**
     * Mirrors the last value seen on uploadFlagLive. While it is true, updateLayoutVisibility
     * leaves the control bar alone.
     */
    var isEditing = false

    /**
     * Wraps taskAdapter so that extra adapters, such as the bottom spacer added in edit mode, can
     * be chained after the list.
     */
    private val adapter by lazy { QuickAdapterHelper.Builder(taskAdapter).build() }

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        binding?.apply {

            // Switching tabs swaps in the list for the new mode and jumps back to the first row
            // once the diff has been applied.
            statusView.onCheckChange = {
                currentMode = it
                submitTasks(viewModel.getUploadTasksByStatus(currentMode)) { recyclerView.scrollToPosition(0) }
            }
            // Each text label forwards to its icon after a 500 ms debounce, so the label and the
            // icon share one handler. updateButtonStates keeps their enabled states equal.
            ClickUtils.applySingleDebouncing(menuActionView.deleteText, 500L) {
                menuActionView.deleteIcon.performClick()
            }
            ClickUtils.applySingleDebouncing(menuActionView.shareText, 500L) {
                menuActionView.shareIcon.performClick()
            }

            ClickUtils.applySingleDebouncing(menuActionView.detailText, 500L) {
                menuActionView.detailIcon.performClick()
            }
            ClickUtils.applySingleDebouncing(menuActionView.downloadText, 500L) {
                menuActionView.downloadIcon.performClick()
            }

            // Deletion goes through a confirmation dialog and is never immediate. Nothing happens
            // when no task is selected.
            menuActionView.deleteIcon.setClick {
                if (!taskAdapter.selectedTasks.isEmpty()) {
                    showDeleteDialog(taskAdapter.selectedTasks.values.toList())
                }
            }

            menuActionView.downloadIcon.setClick {
                if (!taskAdapter.selectedTasks.isEmpty()) {
                    downloadFile(taskAdapter.selectedTasks.values.toList())
                    EventPointReporter.reportDownloadButton("transfer_upload")
                }
            }

            menuActionView.detailIcon.setClick {
                // Only the first selected task is inspected. updateButtonStates enables this
                // action only when exactly one task is selected.
                val firstOrNull = taskAdapter.selectedTasks.values.firstOrNull()
                firstOrNull?.let { task ->
                    val resolution = if (task.isVideo()) {
                        if (task.width <= 0 || task.height <= 0) {
                            null
                        } else {
                            "${task.width}x${task.height}"
                        }
                    } else {
                        null
                    }

                    // A duration of zero is treated as unknown and leaves the row empty instead of
                    // showing a zero length.
                    val duration = if (task.duration == 0L) {
                        null
                    } else {
                        task.duration
                    }
                    val createTime = task.createTime
                    // captureTime is in seconds (it is multiplied by 1000 below), and values of
                    // zero or less count as missing.
                    val captureTime = if (task.captureTime <= 0) {
                        null
                    } else {
                        task.captureTime
                    }
                    context?.let { ctx ->
                        val infoMap = linkedMapOf<String, String?>(
                            getStringSafe(R.string.duration) to duration?.formatDurationSeconds(),
                            getStringSafe(R.string.dimensions) to resolution,
                            getStringSafe(R.string.size) to task.fileSize.formatFileSize()
                        )
                        // The capture time row is only shown when it is known
                        captureTime?.let {
                            infoMap[getStringSafe(R.string.captured_time)] = TimeUtils.millis2String(
                                it * 1000, "yyyy/MM/dd HH:mm"
                            )
                        }
                        // createTime is passed straight to millis2String, so it is already in
                        // milliseconds. It also fills the modified row.
                        infoMap[getStringSafe(R.string.created)] = TimeUtils.millis2String(
                            createTime, "yyyy/MM/dd HH:mm"
                        )
                        infoMap[getStringSafe(R.string.modified)] = TimeUtils.millis2String(
                            createTime, "yyyy/MM/dd HH:mm"
                        )
                        // The LinkedHashMap keeps the rows in insertion order: duration,
                        // dimensions, size, optional capture time, created, modified.
                        FileDetailPop(ctx, task.fileName, infoMap).showPopupWindow()
                    }
                }
            }
            menuActionView.shareIcon.setClick {
                if (!taskAdapter.selectedTasks.isEmpty()) {
                    val list = taskAdapter.selectedTasks.values.toList()
                    activity?.let {
                        // Tasks are shared newest-completed first. The callback posts Pair(1,
                        // false) to leave edit mode once sharing is done.
                        ShareHelper.showShareMenu(it, list.sortedByDescending { task -> task.completeTime }) {
                            viewModel.uploadFlagLive.setValue(Pair(1, false))
                        }
                    }
                }
            }

            // Widens the touch target by 20 dp around the small text.
            ClickUtils.expandClickArea(pauseAllText, dipToPx(20F))
            pauseAllText.setClick {

                // Both bulk actions are refused with a toast when there is no connection, so
                // nothing is sent to the repository offline.
                if (NetworkUtils.isConnected()) {
                    OKUploadRepository.pauseAllUpload()
                } else {
                    ToastHelper.showShortRes(R.string.network_connection_failed)

                }
            }
            ClickUtils.expandClickArea(continueAllText, dipToPx(20F))
            continueAllText.setClick {

                if (NetworkUtils.isConnected()) {
                    OKUploadRepository.resumeAllUpload()
                } else {
                    ToastHelper.showShortRes(R.string.network_connection_failed)

                }
            }
        }

        setupRecyclerView()
        observeViewModel()

        // When the fragment is being restored, the list and the observer are loaded right away
        // instead of waiting for the lazy trigger.
        if (savedInstanceState != null) {
            onLazyLoad()
        }
    }

    /**
     * Leaves edit mode first, then hands a mutable copy of the selection to the repository. The
     * removal comes back later through onTasksRemoved.
     */
    private fun deleteCloudFiles(selectedTasks: List<UploadTask>, deleteCloudFiles: Boolean) {
        viewModel.uploadFlagLive.setValue(Pair(1, false))
        OKUploadRepository.deleteUploadTasks(selectedTasks.toMutableList(), deleteCloudFiles)
    }

    fun onInitialLoad() {}


    /**
     * Removal can take rows out of any tab, so the whole filtered list is rebuilt. The scroll
     * position is kept.
     */
    override fun onTasksRemoved(uploadTask: List<UploadTask>) {
        LogUtils.wTag("UploadFragment", "onTaskDelete: ")
        submitTasks(viewModel.getUploadTasksByStatus(currentMode))


    }

    override fun onTasksAdded(uploadTask: List<UploadTask>) {

        LogUtils.wTag("UploadFragment", "onTaskAdd: ")
        // New tasks are scrolled into view once the diff lands, which places them at the top of
        // the list.
        submitTasks(viewModel.getUploadTasksByStatus(currentMode)) { scrollToTop() }

    }

    override fun onTaskInProgress(uploadTask: UploadTask) {
        LogUtils.wTag("UploadFragment", "onTaskProgress: ")
        updateTaskItem(uploadTask)
    }

    /**
     * Progress events patch the row only in modes 0 and 2. The counts and the bulk-control bar are
     * still refreshed in every mode.
     */
    fun updateTaskItem(task: UploadTask) {
        if (currentMode == 0 || currentMode == 2) {
            taskAdapter.refreshTaskItem(task)
        }
        updateStatusCount()
        updateLayoutVisibility()
    }

    override fun onTaskQueued(uploadTask: UploadTask) {
        LogUtils.wTag("UploadFragment", "onTaskWaiting: ")
        refreshTask(uploadTask)
    }

    override fun onTaskRetrying(uploadTask: UploadTask) {
        LogUtils.wTag("UploadFragment", "onTaskUploading: ")
        updateTaskItem(uploadTask)
    }

    override fun onTaskCompleted(uploadTask: UploadTask) {
        LogUtils.wTag("UploadFragment", "onTaskComplete: ")
        refreshTask(uploadTask)
    }

    override fun onTaskPaused(uploadTask: UploadTask) {
        LogUtils.wTag("UploadFragment", "onTaskPause: ")
        updateTaskItem(uploadTask)
    }

    override fun onTaskFailed(uploadTask: UploadTask) {
        LogUtils.wTag("UploadFragment", "onTaskFailed: ")
        refreshTask(uploadTask)
    }

    /**
     * Used for state changes that may move a task into or out of the current tab. Mode 0 always
     * patches in place. Other modes look the task up by createTime, which serves as its identity.
     * If the task is present and needRefresh reports that the new status changes membership, the
     * list is resubmitted; otherwise the row is patched. If the task is absent, the list is
     * resubmitted so that it can appear.
     */
    fun refreshTask(task: UploadTask) {

        if (currentMode == 0) {
            taskAdapter.refreshTaskItem(task, true)
            updateStatusCount()
            updateLayoutVisibility()
        } else {
            val position = taskAdapter.currentList.indexOfFirst { it.createTime == task.createTime }
            if (position >= 0 && position < taskAdapter.currentList.size) {
                if (viewModel.needRefresh(currentMode, task.uploadStatus)) {
                    submitTasks(viewModel.getUploadTasksByStatus(currentMode))
                } else {

                    taskAdapter.refreshTaskItem(task, true)
                    updateStatusCount()
                    updateLayoutVisibility()
                }
            } else {
                submitTasks(viewModel.getUploadTasksByStatus(currentMode))
            }
        }
    }


    /**
     * All follow-up work runs in the submitList callback, after the diff has been applied. That
     * way the empty state and the counts describe the list that is actually shown.
     */
    fun submitTasks(tasks: List<UploadTask>, scrollToTop: Runnable? = null) {
        taskAdapter.submitList(tasks) {
            scrollToTop?.run()
            updateEmptyState(tasks)
            updateStatusCount()
            updateLayoutVisibility()

        }
    }

    override fun onLazyLoad() {
        // Registers as an upload observer only after the initial list is in place, so early events
        // never meet an empty adapter.
        submitTasks(viewModel.getUploadTasksByStatus(currentMode)) {
            OKUploadDataManager.instance.addListener(this@UploadFragment)
        }
        onInitialLoad()
    }

    // ==================== 批量操作请求 ====================


    /**
     * 下载云端文件
     */
    private fun downloadFile(selectedTasks: List<UploadTask>) {
        // Filled in startCloudDownload once the server reply arrives.
        val taskList: MutableList<CustomDownLoadTask> = ArrayList()
        val uploadIds = selectedTasks.map { it.uploadId }
        // Asks the server for fresh upload info for the selected ids, showing loading while it
        // waits. Only a successful reply starts downloads.
        launchWithLoadingAndCollect(
            { OkRepository.getUploadInfo(uploadIds) }) {
            onSuccess {
                startCloudDownload(selectedTasks, taskList, this@UploadFragment, it)
            }
        }
    }

    private fun startCloudDownload(
        selectedTasks: List<UploadTask>,
        taskList: MutableList<CustomDownLoadTask>,
        fragment: UploadFragment,
        list: UploadInfoList?
    ) {
        // Copies each returned downloadUrl onto the selected task with the same uploadId. A task
        // with no match keeps the downloadUrl it already had.
        list?.list?.forEach { uploadInfo ->
            selectedTasks.firstOrNull { it.uploadId == uploadInfo.uploadId }
                ?.downloadUrl = uploadInfo.downloadUrl
        }

        // Builds one download task per selection, with its cover set to the local filePath and its
        // length to fileSize. Each is tagged as coming from "cloud_file".
        selectedTasks.forEach { item ->
            val builder = CustomDownLoadTask.CustomDownLoadTaskBuilder().url(item.downloadUrl)
                .fileName(item.fileName).cover(item.filePath).totalLength(item.fileSize).build()
            builder.videoDuration = item.duration
            builder.putFromType("cloud_file")
            taskList.add(builder)
        }

        if (taskList.isNotEmpty()) {
            DownloadManager.startDownloadTasks(taskList)
        }
        // Edit mode is left even when no download was queued.
        fragment.viewModel.uploadFlagLive.setValue(Pair(1, false))

    }

    // ==================== 空状态更新 ====================

    private fun updateEmptyState(selectedTasks: List<UploadTask>?) {
        // A null list and an empty list both count as having no tasks.
        val hasTasks = !selectedTasks.isNullOrEmpty()
        if (hasTasks) {
            binding?.emptyDataLayout?.gone()
            binding?.hasDataLayout?.visible()
        } else {
            binding?.emptyDataLayout?.visible()
            binding?.hasDataLayout?.gone()
        }
        // While selection is active for this tab, pushing hasTasks onto uploadFlagLive keeps edit
        // mode only while rows exist. An empty list posts false and closes edit mode.
        if (viewModel.selectionFlags[1]) {
            viewModel.uploadFlagLive
                .setValue(Pair(1, hasTasks))
        }
        viewModel.downloadFlagLive.setValue(Pair(1, hasTasks))
    }

    // ==================== LiveData 观察 ====================

    private fun observeViewModel() {
        viewModel.uploadFlagLive
            .observe(viewLifecycleOwner, this::onEditModeChanged)
        viewModel.countLive.observe(
            viewLifecycleOwner, this::onSelectedCountChanged)
        viewModel.folderFlagLive
            .observe(viewLifecycleOwner, this::onSelectAllChanged)

        // Whenever the adapter's data changes, the select-all state and the selected count are
        // pushed out again, so outside controls match the rows.
        taskAdapter.onDataChanged = {
            viewModel.selectAllLive.setValue(taskAdapter.isAllSelected())
            viewModel.countLive
                .setValue(Pair(1, taskAdapter.getSelectedCount()))
        }

    }

    /**
     * Entering edit mode swaps the pause/continue bar for the action menu and appends the bottom
     * spacer. Leaving reverses this and recomputes the bar, because updateLayoutVisibility is
     * skipped while editing.
     */
    private fun onEditModeChanged(pair: Pair<Int, Boolean>) {
        if (pair.first != 1) return
        isEditing = pair.second
        if (isEditing) {
            taskAdapter.enterSelectMode()

            binding?.menuActionView?.root?.visible()
            binding?.controlAllView?.gone()


            adapter.addAfterAdapter(bottomSpaceDecoration)
            viewModel.countLive
                .setValue(Pair(1, taskAdapter.getSelectedCount()))


        } else {

            taskAdapter.exitSelectMode()

            binding?.menuActionView?.root?.gone()


            adapter.removeAdapter(bottomSpaceDecoration)
            updateLayoutVisibility()
        }
        // Tab switching is locked while editing, so a selection cannot span two filtered lists.
        binding?.statusView?.canChangeCheck = !pair.second
    }

    private fun onSelectedCountChanged(pair: Pair<Int, Int>) {

        if (pair.first != 1) return
        updateButtonStates(pair.second)

    }

    /**
     * Driven by folderFlagLive, which selects or clears every row. The count is republished
     * afterwards so that the menu buttons update.
     */
    private fun onSelectAllChanged(pair: Pair<Int, Boolean>) {

        if (pair.first != 1) return

        if (pair.second) {
            taskAdapter.selectAll()
        } else {
            taskAdapter.clearSelection()
        }

        viewModel.countLive
            .setValue(Pair(1, taskAdapter.getSelectedCount()))
    }

    // ==================== 更新操作栏按钮状态 ====================

    private fun updateButtonStates(selectedCount: Int) {

        // True only when every selected task has status 5, a positive uploadId and an existing
        // cloud file. all() is true for an empty selection, but each button below also requires at
        // least one selected task.
        val downCloudTask = taskAdapter.selectedTasks.values.all {
            it.uploadStatus == 5 && it.uploadId > 0 && it.isCloudFileExits()
        }


        binding?.menuActionView?.apply {
            deleteIcon.isEnabled = selectedCount > 0
            shareIcon.isEnabled = selectedCount > 0 && downCloudTask
            // Details need exactly one selected task. Two tasks meeting the cloud rule still leave
            // the button disabled.
            detailIcon.isEnabled = selectedCount == 1 && downCloudTask
            downloadIcon.isEnabled = selectedCount > 0 && downCloudTask


            deleteText.isEnabled = deleteIcon.isEnabled
            shareText.isEnabled = shareIcon.isEnabled
            detailText.isEnabled = detailIcon.isEnabled
            downloadText.isEnabled = downloadIcon.isEnabled

        }
    }

    /**
     * Shows "pause all" when the repository reports something can be paused, otherwise "continue
     * all" when something can be resumed, otherwise neither. Pause takes precedence when both are
     * possible.
     */
    private fun updateLayoutVisibility() {
        if (isEditing) {
            return
        }

        if (currentMode == 0 || currentMode == 2) {

            binding?.apply {
                val isUploadOnCellularAllowed = OKUploadRepository.canPauseAll()
                val isOnCellular = OKUploadRepository.canResumeAll()
                if (isUploadOnCellularAllowed) {
                    controlAllView.visible()
                    pauseAllText.visible()
                    continueAllText.gone()
                } else if (isOnCellular) {
                    controlAllView.visible()
                    pauseAllText.gone()
                    continueAllText.visible()
                } else {
                    controlAllView.gone()
                }
            }
        } else {
            binding?.controlAllView?.gone()

        }


    }

    /**
     * Counts come from every task in OKUploadDataManager, not just the filtered list. Status 5
     * counts as completed, status 4 as failed, and everything else as uploading. For example, 10
     * tasks with three at 5 and two at 4 give 3, 2 and 5.
     */
    private fun updateStatusCount() {
        var completedCount = 0
        var failedCount = 0
        val allTasks = OKUploadDataManager.instance.taskList

        if (allTasks.isNotEmpty()) {
            for (task in allTasks) {
                if (task.uploadStatus == 5) completedCount++
            }
            for (task in allTasks) {
                if (task.uploadStatus == 4) failedCount++
            }
        }
        val uploadingCount = allTasks.size - completedCount - failedCount
        binding?.statusView?.setStatusCount(
            Stats(
                completedCount,
                failedCount,
                uploadingCount
            )
        )
    }


    /**
     * Audio and video open the player with the pair built from the view model. Images open a
     * preview of the whole current list, keyed by createTime. Anything else shows a toast.
     */
    fun openPreview(item: UploadTask) {
        if (item.isVideoOrAudio()) {
            val millisZoneName = viewModel.buildCloudVideoList(item.createTime, item.isAudio())
            CommonRouter.openVideoPlay(
                activity,
                millisZoneName.second,
                millisZoneName.first,
            )
        } else if (item.isImage()) {
            val mediaList = taskAdapter.currentList.uploadTasksToMedia()
            var json = ""

            // A serialization failure is swallowed, and the preview still opens.
            try {
                // 序列化列表为 JSON 字符串
                json = GsonUtils.toJson(mediaList)

            } catch (e: Exception) {

            }
            CommonRouter.openLocalPreview(
                context,
                item.createTime.toString(),
                json,
                "image",
                0
            )


        } else {
            ToastHelper.showShortRes(R.string.this_type_of_file_does_not_support_preview_yet_please_download)

        }
    }

    /**
     * 显示删除确认对话框，自动判断是否显示"同时删除存储文件"复选框
     */
    private fun showDeleteDialog(list: List<UploadTask>) {
        context?.apply {
            // The "also delete cloud files" box starts checked when any selected task succeeded
            // and still has its cloud file.
            val showCheckBox = list.any {
                TransferState2.isSuccess(it.uploadStatus) && it.isCloudFileExits()
            }

            DeleteConfirmDialog(
                this,
                getStringSafe(R.string.delete_cloud_storage_files_at_the_same_time),
                isChecked = showCheckBox,
                isMultiple = list.size > 1,
                onDelete = { isChecked ->
                    deleteCloudFiles(list, isChecked)
                }).show()
        }

    }


    private fun setupRecyclerView() {
        binding?.apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter.adapter

            // Item animations are off, so frequent progress rebinds do not flicker.
            recyclerView.itemAnimator = null
        }
        // A long press starts selection only when selection is not already active. It posts
        // enter-edit, selects the pressed row, and consumes the event; otherwise it returns false.
        taskAdapter.setOnItemLongClickListener { _, _, i ->
            if (!viewModel.selectionFlags[1]) {
                viewModel.uploadFlagLive.setValue(Pair(1, true))
                toggleItemSelection(i)

                return@setOnItemLongClickListener true
            }
            false
        }


        // A tap toggles selection while in select mode. Otherwise it acts on the task's state:
        // pause if uploading, resume if paused, retry if failed, and preview if succeeded with the
        // cloud file still present.
        taskAdapter.setOnDebouncedItemClick(50L) { _, _, i ->
            val findUploadTask = taskAdapter.getItem(i)
            if (findUploadTask == null) return@setOnDebouncedItemClick
            if (taskAdapter.selectMode) {
                toggleItemSelection(i)
            } else {
                if (TransferState2.isUploading(findUploadTask.uploadStatus)) {
                    OKUploadRepository.pauseUpload(findUploadTask)
                } else if (TransferState2.isPaused(findUploadTask.uploadStatus)) {
                    OKUploadRepository.resumeUpload(findUploadTask)
                } else if (TransferState2.isFailed(findUploadTask.uploadStatus)) {
                    OKUploadRepository.retryUpload(findUploadTask)

                } else if (TransferState2.isSuccess(findUploadTask.uploadStatus) && findUploadTask.isCloudFileExits()) {
                    openPreview(findUploadTask)
                }
            }

        }

    }

    /**
     * Publishes both the new count and the select-all state, so the menu and the select-all
     * control stay in step with the adapter.
     */
    private fun toggleItemSelection(position: Int) {
        taskAdapter.toggleSelection(position)
        viewModel.countLive
            .setValue(Pair(1, taskAdapter.getSelectedCount()))
        viewModel.selectAllLive.setValue(taskAdapter.isAllSelected())
    }

    private fun scrollToTop() {
        binding?.recyclerView?.scrollToPosition(0)
    }

    /**
     * Reacts only to delete events that carry a non-empty id list, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFileRemove(event: RefreshLocalCloudFileEvent) {
        if (event.isDelete == true) {
            event.ids?.apply {
                if (isNotEmpty()) {
                    markCloudFilesRemoved(event.ids)
                }
            }
        }
    }

    /**
     * index follows the adapter position during forEach, so each matched row gets a payload rebind
     * instead of a full rebind. The removed flag is also written to the database, so it survives
     * reloads.
     */
    private fun markCloudFilesRemoved(removedFileIds: List<Int>?) {
        if (removedFileIds.isNullOrEmpty()) return
        var index = 0
        taskAdapter.currentList.forEach { task ->
            if (removedFileIds.contains(task.fileId)) {
                task.isCloudFileRemove=true
                taskAdapter.notifyItemChanged(index, UploadItemPayload())
                OKUploadDataManager.instance.updateUploadTaskToDb(task)
            }
            index++
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(event: LogOutEvent) {

        // On logout, the list is cleared and the empty state and zero counts are shown after the
        // clear is applied.
        taskAdapter.submitList(null) {
            updateEmptyState(null)
            binding?.statusView?.setStatusCount(Stats(0, 0, 0))
        }


    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Unregisters before the view goes away, so upload callbacks never touch a destroyed binding.
     */
    override fun onDestroyView() {
        OKUploadDataManager.instance.removeListener(this)
        super.onDestroyView()
    }


}
