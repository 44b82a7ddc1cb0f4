package com.quatelin.transfer.upload

import adapterext.setOnDebounceItemClick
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
import com.quatelin.libhttp.util.MediaBeanConverter
import com.quatelin.libresource.R
import com.quatelin.libupload.OKUploadDataManager
import com.quatelin.libupload.OKUploadRepository
import com.quatelin.transfer.TransferViewModel
import app.transfer.binding.FragmentUploadBinding
import com.quatelin.libbase.dialog.DeleteConfirmDialog
import app.common.ext.dipToPx
import app.common.ext.formatDuration
import app.common.ext.formatFileSize
import com.quatelin.libbase.common.gone
import ext.hide
import app.common.ext.getStringSafe
import com.quatelin.libbase.common.visible
import app.upload.listener.UploadTaskObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import popup.FileInfoPopup
import app.eventpoint.EventPointReporter
import router.CommonRouter
import share.ShareHelper
import status.UploadStatus
import app.common.ToastHelper

class UploadFragment : LazyFragment<FragmentUploadBinding>(FragmentUploadBinding::inflate), UploadTaskObserver {

    private val viewModel: TransferViewModel by activityViewModels()
    var currentMode = 0
    private val taskAdapter = UploadAdapter()
    private val bottomSpaceDecoration by lazy { BottomSpaceAdapter(context?.resources?.getDimensionPixelSize(R.dimen.bottomSpace_height)) }
    var isEditing = false

    private val adapter by lazy { QuickAdapterHelper.Builder(taskAdapter).build() }

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        binding?.apply {

            statusView.setOnCheckChange {
                currentMode = it
                submitTasks(viewModel.getUploadTasks(currentMode)) { recyclerView.scrollToPosition(0) }
            }
            menuActionView.workOptionsLL.setClick {
                menuActionView.ivDelete.performClick()
            }
            menuActionView.nasPreviewLL.setClick {
                menuActionView.ivShare.performClick()
            }

            menuActionView.dbxPreviewLL.setClick {
                menuActionView.ivInfo.performClick()
            }
            menuActionView.cloudDownLoadLL.setClick {
                menuActionView.ivDownload.performClick()
            }

            menuActionView.ivDelete.setClick {
                if (!taskAdapter.getSelectedMap().isEmpty()) {
                    showDeleteDialog(taskAdapter.getSelectedMap().values.toList())
                }
            }

            menuActionView.ivDownload.setClick {
                if (!taskAdapter.getSelectedMap().isEmpty()) {
                    downloadFile(taskAdapter.getSelectedMap().values.toList())
                    EventPointReporter.reportDownloadButton("transfer_upload")
                }
            }

            menuActionView.ivInfo.setClick {
                val firstOrNull = taskAdapter.getSelectedMap().values.firstOrNull()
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

                    val duration = if (task.duration == 0L) {
                        null
                    } else {
                        task.duration
                    }
                    val createTime = task.createTime
                    val captureTime = if (task.captureTime <= 0) {
                        null
                    } else {
                        task.captureTime
                    }
                    context?.let { ctx ->
                        val infoMap = linkedMapOf<String, String?>(
                            getStringSafe(R.string.duration) to duration.formatDuration(),
                            getStringSafe(R.string.dimensions) to resolution,
                            getStringSafe(R.string.size) to formatFileSize(task.fileSize)
                        )
                        // The capture time row is only shown when it is known
                        captureTime?.let {
                            infoMap[getStringSafe(R.string.captured_time)] = TimeUtils.millis2String(
                                it * 1000, "yyyy/MM/dd HH:mm"
                            )
                        }
                        infoMap[getStringSafe(R.string.created)] = TimeUtils.millis2String(
                            createTime, "yyyy/MM/dd HH:mm"
                        )
                        infoMap[getStringSafe(R.string.modified)] = TimeUtils.millis2String(
                            createTime, "yyyy/MM/dd HH:mm"
                        )
                        FileInfoPopup(ctx, task.fileName, infoMap).showPopupWindow()
                    }
                }
            }
            menuActionView.ivShare.setClick {
                if (!taskAdapter.getSelectedMap().isEmpty()) {
                    val list = taskAdapter.getSelectedMap().values.toList()
                    activity?.let {
                        ShareHelper.share(it, list.sortedByDescending { task -> task.completeTime }) {
                            viewModel.editModeLiveData.LL(Pair(1, false))
                        }
                    }
                }
            }

            ClickUtils.expandClickArea(allowedCellularText, dipToPx(20F))
            allowedCellularText.setClick {

                if (NetworkUtils.isConnected()) {
                    OKUploadRepository.stopCellularUpload()
                } else {
                    ToastHelper.showShortRes(R.string.network_connection_failed)

                }
            }
            ClickUtils.expandClickArea(onCellularText, dipToPx(20F))
            onCellularText.setClick {

                if (NetworkUtils.isConnected()) {
                    OKUploadRepository.continueCellularUpload()
                } else {
                    ToastHelper.showShortRes(R.string.network_connection_failed)

                }
            }
        }

        setupRecyclerView()
        observeViewModel()

        if (savedInstanceState != null) {
            onLazyLoad()
        }
    }

    private fun deleteCloudFiles(selectedTasks: List<UploadTask>, deleteCloudFiles: Boolean) {
        viewModel.editModeLiveData.LL(Pair(1, false))
        OKUploadRepository.deleteTasks(selectedTasks, deleteCloudFiles)
    }

    fun onInitialLoad() {}


    override fun onTaskDelete(uploadTask: List<UploadTask>) {
        LogUtils.wTag("UploadFragment", "onTaskDelete: ")
        submitTasks(viewModel.getUploadTasks(currentMode))


    }

    override fun onTaskAdd(uploadTask: List<UploadTask>) {

        LogUtils.wTag("UploadFragment", "onTaskAdd: ")
        submitTasks(viewModel.getUploadTasks(currentMode)) { scrollToTop() }

    }

    override fun onTaskProgress(uploadTask: UploadTask) {
        LogUtils.wTag("UploadFragment", "onTaskProgress: ")
        updateTaskItem(uploadTask)
    }

    fun updateTaskItem(task: UploadTask) {
        if (currentMode == 0 || currentMode == 2) {
            taskAdapter.updateItem(task)
        }
        updateStatusCount()
        updateLayoutVisibility()
    }

    override fun onTaskWaiting(uploadTask: UploadTask) {
        LogUtils.wTag("UploadFragment", "onTaskWaiting: ")
        refreshTask(uploadTask)
    }

    override fun onTaskUploading(uploadTask: UploadTask) {
        LogUtils.wTag("UploadFragment", "onTaskUploading: ")
        updateTaskItem(uploadTask)
    }

    override fun onTaskComplete(uploadTask: UploadTask) {
        LogUtils.wTag("UploadFragment", "onTaskComplete: ")
        refreshTask(uploadTask)
    }

    override fun onTaskPause(uploadTask: UploadTask) {
        LogUtils.wTag("UploadFragment", "onTaskPause: ")
        updateTaskItem(uploadTask)
    }

    override fun onTaskFailed(uploadTask: UploadTask) {
        LogUtils.wTag("UploadFragment", "onTaskFailed: ")
        refreshTask(uploadTask)
    }

    fun refreshTask(task: UploadTask) {

        if (currentMode == 0) {
            taskAdapter.refreshItem(task, true)
            updateStatusCount()
            updateLayoutVisibility()
        } else {
            val position = taskAdapter.currentTasks().indexOfFirst { it.createTime == task.createTime }
            if (position >= 0 && position < taskAdapter.currentTasks().size) {
                if (viewModel.needRefresh(currentMode, task.uploadStatus)) {
                    submitTasks(viewModel.getUploadTasks(currentMode))
                } else {

                    taskAdapter.refreshItem(task, true)
                    updateStatusCount()
                    updateLayoutVisibility()
                }
            } else {
                submitTasks(viewModel.getUploadTasks(currentMode))
            }
        }
    }


    fun submitTasks(tasks: List<UploadTask>, scrollToTop: Runnable? = null) {
        taskAdapter.submitList(tasks) {
            scrollToTop?.run()
            updateEmptyState(tasks)
            updateStatusCount()
            updateLayoutVisibility()

        }
    }

    override fun onLazyLoad() {
        submitTasks(viewModel.getUploadTasks(currentMode)) {
            OKUploadDataManager.getInstance().addListener(this@UploadFragment)
        }
        onInitialLoad()
    }

    // ==================== 批量操作请求 ====================


    /**
     * 下载云端文件
     */
    private fun downloadFile(selectedTasks: List<UploadTask>) {
        val taskList: MutableList<CustomDownLoadTask> = ArrayList()
        val uploadIds = selectedTasks.map { it.uploadId }
        launchWithLoadingAndCollect(
            { OkRepository.getDownloadInfo(uploadIds) }) {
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
        list?.list?.forEach { uploadInfo ->
            selectedTasks.firstOrNull { it.uploadId == uploadInfo.uploadId }
                ?.setDownloadUrl(uploadInfo.downloadUrl)
        }

        selectedTasks.forEach { item ->
            val builder = CustomDownLoadTask.CustomDownLoadTaskBuilder().url(item.downloadUrl)
                .fileName(item.fileName).cover(item.filePath).totalLength(item.fileSize).build()
            builder.setVideoDuration(item.duration)
            builder.putFromType("cloud_file")
            taskList.add(builder)
        }

        if (taskList.isNotEmpty()) {
            DownloadManager.startDownloadTasks(taskList)
        }
        fragment.viewModel.editModeLiveData.LL(Pair(1, false))

    }

    // ==================== 空状态更新 ====================

    private fun updateEmptyState(selectedTasks: List<UploadTask>?) {
        val hasTasks = !selectedTasks.isNullOrEmpty()
        if (hasTasks) {
            binding?.emptyLayout?.hide()
            binding?.contentLayout?.visible()
        } else {
            binding?.emptyLayout?.visible()
            binding?.contentLayout?.hide()
        }
        if (viewModel.editStates[1]) {
            viewModel.editModeLiveData
                .LL(Pair(1, hasTasks))
        }
        viewModel.hasDataLiveData.LL(Pair(1, hasTasks))
    }

    // ==================== LiveData 观察 ====================

    private fun observeViewModel() {
        viewModel.editModeLiveData
            .observe(viewLifecycleOwner, this::onEditModeChanged)
        viewModel.selectedCountLiveData.observe(
            viewLifecycleOwner, this::onSelectedCountChanged)
        viewModel.selectAllLiveData
            .observe(viewLifecycleOwner, this::onSelectAllChanged)

        taskAdapter.setOnSelectionChanged {
            viewModel.allCheckedLiveData.LL(taskAdapter.isAllSelected())
            viewModel.selectedCountLiveData
                .LL(Pair(1, taskAdapter.getSelectedCount()))
        }

    }

    private fun onEditModeChanged(pair: Pair<Int, Boolean>) {
        if (pair.first != 1) return
        isEditing = pair.second
        if (isEditing) {
            taskAdapter.enterEditMode()
            viewModel.enterEditMode()

            binding?.menuActionView?.root?.visible()
            binding?.networkTipLayout?.gone()


            adapter.L9(bottomSpaceDecoration)
            viewModel.selectedCountLiveData
                .LL(Pair(1, taskAdapter.getSelectedCount()))


        } else {

            taskAdapter.exitEditMode()
            viewModel.exitEditMode()

            binding?.menuActionView?.root?.gone()


            adapter.L9l9查(bottomSpaceDecoration)
            updateLayoutVisibility()
        }
        binding?.statusView?.setCanChangeCheck(!pair.second)
    }

    private fun onSelectedCountChanged(pair: Pair<Int, Int>) {

        if (pair.first != 1) return
        updateButtonStates(pair.second)

    }

    private fun onSelectAllChanged(pair: Pair<Int, Boolean>) {

        if (pair.first != 1) return

        if (pair.second) {
            taskAdapter.selectAll()
        } else {
            taskAdapter.unselectAll()
        }

        viewModel.selectedCountLiveData
            .LL(Pair(1, taskAdapter.getSelectedCount()))
    }

    // ==================== 更新操作栏按钮状态 ====================

    private fun updateButtonStates(selectedCount: Int) {

        val downCloudTask = taskAdapter.getSelectedMap().values.all {
            it.uploadStatus == 5 && it.uploadId > 0 && it.isCloudFileExits()
        }


        binding?.menuActionView?.apply {
            ivDelete.isEnabled = selectedCount > 0
            ivShare.isEnabled = selectedCount > 0 && downCloudTask
            ivInfo.isEnabled = selectedCount == 1 && downCloudTask
            ivDownload.isEnabled = selectedCount > 0 && downCloudTask


            workOptionsLL.isEnabled = ivDelete.isEnabled
            nasPreviewLL.isEnabled = ivShare.isEnabled
            dbxPreviewLL.isEnabled = ivInfo.isEnabled
            cloudDownLoadLL.isEnabled = ivDownload.isEnabled

        }
    }

    private fun updateLayoutVisibility() {
        if (isEditing) {
            return
        }

        if (currentMode == 0 || currentMode == 2) {

            binding?.apply {
                val isUploadOnCellularAllowed = OKUploadRepository.isCellularAllowed()
                val isOnCellular = OKUploadRepository.isOnCellular()
                if (isUploadOnCellularAllowed) {
                    networkTipLayout.visible()
                    allowedCellularText.visible()
                    onCellularText.gone()
                } else if (isOnCellular) {
                    networkTipLayout.visible()
                    allowedCellularText.gone()
                    onCellularText.visible()
                } else {
                    networkTipLayout.gone()
                }
            }
        } else {
            binding?.networkTipLayout?.gone()

        }


    }

    private fun updateStatusCount() {
        var completedCount = 0
        var failedCount = 0
        val allTasks = OKUploadDataManager.getInstance().getAllTasks()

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


    fun openPreview(item: UploadTask) {
        if (item.isVideoOrAudio()) {
            val millisZoneName = viewModel.getMediaPlayList(item.createTime, item.isAudio())
            CommonRouter.openVideoPlay(
                activity,
                millisZoneName.second,
                millisZoneName.first,
            )
        } else if (item.isImage()) {
            val mediaList = MediaBeanConverter.toMediaBeans(taskAdapter.currentTasks())
            var json = ""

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
            val showCheckBox = list.any {
                UploadStatus.isCompleted(it.uploadStatus) && it.isCloudFileExits()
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
            recyclerView.adapter = adapter.LlLL69L9查()

            recyclerView.itemAnimator = null
        }
        taskAdapter.setOnItemLongClick { _, _, i ->
            if (!viewModel.editStates[1]) {
                viewModel.editModeLiveData.LL(Pair(1, true))
                toggleItemSelection(i)

                return@setOnItemLongClick true
            }
            false
        }


        taskAdapter.setOnDebounceItemClick(50L) { _, _, i ->
            val findUploadTask = taskAdapter.getItem(i)
            if (findUploadTask == null) return@setOnDebounceItemClick
            if (taskAdapter.isEditMode()) {
                toggleItemSelection(i)
            } else {
                if (UploadStatus.isUploading(findUploadTask.uploadStatus)) {
                    OKUploadRepository.pause(findUploadTask)
                } else if (UploadStatus.isPaused(findUploadTask.uploadStatus)) {
                    OKUploadRepository.resume(findUploadTask)
                } else if (UploadStatus.isFailed(findUploadTask.uploadStatus)) {
                    OKUploadRepository.retry(findUploadTask)

                } else if (UploadStatus.isCompleted(findUploadTask.uploadStatus) && findUploadTask.isCloudFileExits()) {
                    openPreview(findUploadTask)
                }
            }

        }

    }

    private fun toggleItemSelection(position: Int) {
        taskAdapter.toggleSelection(position)
        viewModel.selectedCountLiveData
            .LL(Pair(1, taskAdapter.getSelectedCount()))
        viewModel.allCheckedLiveData.LL(taskAdapter.isAllSelected())
    }

    private fun scrollToTop() {
        binding?.recyclerView?.scrollToPosition(0)
    }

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

    private fun markCloudFilesRemoved(removedFileIds: List<Int>?) {
        if (removedFileIds.isNullOrEmpty()) return
        var index = 0
        taskAdapter.currentTasks().forEach { task ->
            if (removedFileIds.contains(task.fileId)) {
                task.isCloudFileRemove=true
                taskAdapter.notifyItemChanged(index, UploadItemPayload())
                OKUploadDataManager.getInstance().updateTask(task)
            }
            index++
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(event: LogOutEvent) {

        taskAdapter.submitList(null) {
            updateEmptyState(null)
            binding?.statusView?.setStatusCount(Stats(0, 0, 0))
        }


    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun onDestroyView() {
        OKUploadDataManager.getInstance().removeListener(this)
        super.onDestroyView()
    }


}
