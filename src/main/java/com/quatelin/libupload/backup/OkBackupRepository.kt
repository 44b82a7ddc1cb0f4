/*
 * Drives the backup upload flow on top of OkBackupDataManager's task store and OkUploadS3Manager.
 * Selected media are filtered and turned into UploadTask records under a mutex. Each record is
 * stored in a state picked from network and config checks, then passed to uploadFile, which hashes
 * the file if needed, requests credentials, and then either finishes the task at once or starts or
 * queues an S3 upload. Pause and resume run on the application scope's IO dispatcher, and the
 * paused and resuming flags keep the two from overlapping. Stored records are updated by
 * createTime, so each task needs a distinct createTime before it is stored.
 */
package com.quatelin.libupload.backup

import app.preference.OkPreferences
import app.bean.BackupConfig
import app.bean.OkLocalMedia
import app.common.FileSizeUtils
import app.common.StoragePermissions
import app.common.ToastHelper
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.room.bean.UploadTask
import com.fs.room.bean.notifyId
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.GetUploadCredentialsParam
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libresource.R
import com.quatelin.libupload.OkUploadS3Manager
import com.quatelin.libupload.utlis.MediaInfoUtils
import com.quatelin.libupload.utlis.UploadUtils
import event.TaskNotifyEvent
import com.fs.room.bean.getNotifyId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import transfer.status.TransferState2

object OkBackupRepository {
    const val TAG = "备份-OkBackupRepository"
    /** 是否正在恢复备份 */
    var paused = false
        /**
         * Set true once pauseAllBackup passes its guards and cleared when its IO work ends.
         * resumeAllBackup refuses to run while it is set, and retryAllFailed also clears it.
         */
        private set
    /** 是否正在暂停备份 */
    var resuming = false
        /**
         * True while resumeAllBackup's restartBackup call runs on IO. While it is set,
         * pauseAllBackup shows a too-many-requests toast and does nothing.
         */
        private set
    /** 创建备份任务时，防止并发重复添加 */
    private val mutex = Mutex()

    /**
     * pauseAllBackup only launches its IO work before it returns, and its guards may stop it
     * early. So clearAll here runs without waiting for any pausing.
     */
    fun init() {
        pauseAllBackup { }
        OkBackupDataManager.instance.clearAll()
    }

    /**
     * 开始备份
     * @param paths 待上传的文件
     * @param config 上传配置
     */
    fun startBackupTask(paths: List<OkLocalMedia>, config: BackupConfig) {
        // Without storage permission nothing is queued, and the caller gets no signal beyond the
        // log.
        if (!StoragePermissions.hasStoragePermission()) {
            LogUtils.eTag(TAG, "没有权限")
            return
        }
        // 先根据文件类型过滤
        val fileTypeFiltered = paths.filter { media ->
            val enablePhoto = config.enablePhotoBackup == true
            val enableVideo = config.enableVideoBackup == true
            // Null flags count as off. With both flags on, every media passes; with only photos
            // on, only type 1 passes; with only videos on, only type 2 passes. With neither on,
            // nothing passes, and the empty check below returns.
            when {
                enablePhoto && enableVideo -> true
                enablePhoto -> media.type == 1
                enableVideo -> media.type == 2
                else -> false
            }
        }
        // 再根据文件夹过滤
        val targets = fileTypeFiltered.filter { media ->
            config.bucketIds?.contains(media.bucketId) ?: true
        }
        // A null bucketIds list keeps every folder, while an empty list drops every media item.
        if (targets.isEmpty()) return
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            // The lock makes the duplicate check and the synchronous adds in startUploadTasks one
            // step. Two overlapping calls with the same media therefore cannot both find it
            // missing.
            mutex.withLock {
                val tasks = targets.distinct().map { media ->
                    UploadTask().also {
                        it.filePath = media.absolutePath
                        it.saveToPath = media.path
                        it.fileUuid = media.fileUuid
                        it.captureTime = media.captureTime
                        it.duration = media.duration
                        it.height = media.height
                        it.width = media.width
                        it.fileType = media.type
                        it.localBucketId = media.bucketId
                    }
                }
                // A task is kept only when its fileUuid is non-empty and no stored task shares its
                // fileUuid or its filePath. Tasks with an empty fileUuid are always dropped.
                val newTasks = tasks.filter {
                    if (it.fileUuid.isNotEmpty()) {
                        val find = OkBackupDataManager.instance.getBackupTasks().any { task ->
                            task.fileUuid == it.fileUuid || task.filePath == it.filePath
                        }
                        !find
                    } else false
                }
                startUploadTasks(newTasks, config)
            }
        }
    }

    /**
     * 开始上传任务
     * @param tasks 待上传的文件
     * @param config 上传配置
     */
    fun startUploadTasks(tasks: List<UploadTask>, config: BackupConfig) {
        if (tasks.isEmpty()) return
        val isAllPaused = OkBackupDataManager.instance.isBackupFinished()
        val isStopByNet = !NetworkUtils.isConnected()
        val isStopByNoWifi = UploadUtils.isMobileNotAvailable(config)
        LogUtils.eTag(TAG, "startUploadTasks: ${tasks.size}, isStopByUser=$isAllPaused, isStopByNet=$isStopByNet, isStopByNoWifi=$isStopByNoWifi")
        // createTime is the key used by updateBackupTask, so it is stepped by 5 per task to keep
        // keys distinct within a batch. For example, three tasks starting at T get T, T+5 and
        // T+10.
        var createTime = System.currentTimeMillis()
        for (task in tasks) {
            task.createTime = createTime
            task.userId = OkPreferences.userId
            // Connectivity is checked again for each task here, separately from the single
            // isStopByNet value.
            task.uploadStatus = if (NetworkUtils.isConnected()) 1
            else TransferState2.statePausing

            MediaInfoUtils.assignUniqueFileName(task, java.io.File(task.filePath).name)
            // The branch is chosen from flags computed once before the loop, in this order:
            // isAllPaused, then no network, then the mobile-data check. Only the last branch adds
            // the task to the pending queue.
            when {
                isAllPaused -> OkBackupDataManager.instance.markTaskDone(task)
                isStopByNet -> OkBackupDataManager.instance.markTaskPending(task)
                isStopByNoWifi -> OkBackupDataManager.instance.markTaskStopped(task)
                else -> OkBackupDataManager.instance.addPendingTask(task)
            }

            createTime += 5
        }
        val endTime = System.currentTimeMillis()
        LogUtils.eTag(TAG, "通知UI耗时: ${endTime - createTime}")
        // When isAllPaused holds, listeners get no onTasksAdded, even though the tasks were still
        // passed to markTaskDone.
        if (!isAllPaused) {
            ThreadUtils.runOnUiThread {
                OkBackupDataManager.instance.listeners.forEach { it.onTasksAdded(tasks) }
            }
        }

        // Only the first three tasks get their hash computed and saved here. The rest are hashed
        // in uploadFile when their hash is still empty.
        tasks.take(3).forEach { task ->
            MediaInfoUtils.computeFileHash(task)
            OkBackupDataManager.instance.updateFileHash(task)
        }
        // The callback uploads whatever tasks the data manager returns as ready, not the tasks
        // list directly.
        OkBackupDataManager.instance.requestIdleTasks { readyTasks ->
            readyTasks.forEach { uploadFile(it) }
        }
    }

    /**
     * 上传文件，没有 HASH 时先计算 HASH
     */
    fun uploadFile(uploadTask: UploadTask) {
        LogUtils.eTag(TAG, "uploadFile: ${uploadTask.fileName}")
        // method is only invoked once fileHash is non-empty, because the hash is sent in the
        // credentials request.
        val method = {
            globalLaunchAndCollect({
                OkRepository.getUploadCredentials(
                    GetUploadCredentialsParam(
                        uploadTask.fileName,
                        uploadTask.fileSize,
                        uploadTask.fileExt,
                        uploadTask.fileHash,
                        uploadTask.width,
                        uploadTask.height,
                        uploadTask.duration,
                        policyId = OkPreferences.policyId,
                        saveToPath = uploadTask.saveToPath,
                        fileUuid = uploadTask.fileUuid,
                        captureTime = uploadTask.captureTime,
                        sign = UploadUtils.buildSignParam(uploadTask)
                    )
                )
            }) {
                onSuccess { credentials ->
                    LogUtils.eTag(TAG, "uploadFile-> getUploadCredentials onSuccess: $credentials")
                    // A null credentials body leaves the task untouched, with no status change and
                    // no listener call.
                    if (credentials != null) {
                        // A completed result means no S3 upload is needed. The record gets status
                        // 5 with the server's uploadId, fileId and finish time, and listeners are
                        // called on the callback's own thread.
                        if (credentials.completed) {
                            uploadTask.uploadStatus = 5
                            OkBackupDataManager.instance.updateBackupTask(
                                createTime = uploadTask.createTime,
                                uploadId = credentials.uploadId,
                                fileId = credentials.fileId,
                                uploadStatus = 5,
                                finishTime = credentials.completeTime
                            )
                            OkBackupDataManager.instance.listeners.forEach { it.onTaskCompleted(uploadTask) }
                            LogUtils.eTag(TAG, "备份上传，秒传完成")
                        } else {
                            // uploadId, bucket and key are kept on the task and persisted before
                            // the upload starts. Later pause, delete and status reports read the
                            // uploadId from the task.
                            uploadTask.uploadId = credentials.uploadId
                            uploadTask.bucketName = credentials.bucketName
                            uploadTask.fileKey = credentials.fileKey
                            OkBackupDataManager.instance.updateBackupTask(
                                createTime = uploadTask.createTime,
                                uploadId = uploadTask.uploadId,
                                bucket = uploadTask.bucketName,
                                uploadKey = uploadTask.fileKey
                            )
                            // 同时上传的任务不超过 3 个，其余进入等待队列
                            if (OkBackupDataManager.instance.countUploading() < 3) {
                                OkUploadS3Manager.getInstance().uploadFile(uploadTask)
                            } else {
                                // With three or more uploads running, the task goes back to the
                                // pending queue and keeps the uploadId it was just given.
                                OkBackupDataManager.instance.addPendingTask(uploadTask)
                            }
                        }
                    }
                }
                onFailed { code, msg ->
                    LogUtils.eTag(TAG, "uploadFile-> getUploadCredentials failed: $code, $msg")
                    // A null code becomes 0 and a null message becomes empty.
                    onUploadFailed(uploadTask, code ?: 0, msg ?: "")
                }
            }
        }
        // If a hash attempt already happened (hasTakeHash) and the hash is still empty, the task
        // fails at once with 1004 instead of hashing again. Otherwise hashing runs on IO, and its
        // result decides between sending the request and the same failure.
        if (uploadTask.fileHash.isEmpty()) {
            if (uploadTask.hasTakeHash) {
                onUploadFailed(uploadTask, 1004, "获取文件 HASH 失败")
            } else {
                BaseApplication.applicationScope.launch(Dispatchers.IO) {
                    MediaInfoUtils.computeFileHash(uploadTask)
                    if (uploadTask.fileHash.isNotEmpty()) {
                        method()
                    } else {
                        onUploadFailed(uploadTask, 1004, "获取文件 HASH 失败")
                    }
                }
            }
        } else if (uploadTask.fileHash.isNotEmpty()) {
            method()
        }
    }

    /**
     * Status 4 is written both to the in-memory task and to the stored record found by createTime.
     * Listeners then get onTaskFailed on the UI thread.
     */
    private fun onUploadFailed(task: UploadTask, errorCode: Int, errorMsg: String) {
        task.uploadStatus = 4
        task.errorCode = errorCode
        task.errorMsg = errorMsg
        OkBackupDataManager.instance.updateBackupTask(
            createTime = task.createTime,
            uploadStatus = 4,
            errorCode = errorCode,
            message = task.errorMsg
        )
        ThreadUtils.runOnUiThread {
            OkBackupDataManager.instance.listeners.forEach { it.onTaskFailed(task) }
        }
    }

    /**
     * 上报上传状态
     */
    fun setUploadStatus(uploadIds: List<Int>, status: Int, isNeedDeleteFile: Boolean = false,
                        cb: (Boolean, Int, Long?) -> Unit = { _, _, _ -> }) {
        // The callback gets success, fileId and completeTime. A missing response gives fileId 0
        // and completeTime null, and both error paths report false, 0 and null.
        globalLaunchAndCollect({
            OkRepository.setUploadStatus(uploadIds, status, isNeedDeleteFile)
        }) {
            onSuccess { response ->
                cb(true, response?.fileId ?: 0, response?.completeTime)
            }
            onError {
                cb(false, 0, null)
            }
            onFailed { _, _ ->
                cb(false, 0, null)
            }
        }
    }

    /**
     * 删除上传任务
     */
    fun deleteUploadTasks(uploadTasks: List<UploadTask>, isNeedDeleteCloud: Boolean) {
        // The method goes on only when UploadUtils.isNetworkNotAvailable() returns true; otherwise
        // it returns with no change.
        if (!UploadUtils.isNetworkNotAvailable()) return
        LogUtils.eTag(TAG, "deleteUploadTasks: ${uploadTasks.size}, isNeedDeleteCloud=$isNeedDeleteCloud")
        uploadTasks.map {
            JSONObject().apply {
                put("type", "cloud")
                put("file_type", it.fileExt)
                put("file_size", it.fileSize.formatFileSize())
                put("status", TransferState2.describe(it.uploadStatus))
                put("progress", if (TransferState2.isSuccess(it.uploadStatus)) "100%" else it.progress)
            }
        }
        // 暂停
        uploadTasks.forEach {
            OkUploadS3Manager.getInstance().pauseUpload(it)
        }
        // Upload ids are read before the tasks are removed. Ids of 0 are filtered out below, so a
        // task that never got an uploadId is removed only locally.
        val uploadIds = uploadTasks.map { it.uploadId }
        OkBackupDataManager.instance.run {
            removeFromPending(uploadTasks)
            removeUploadTasks(uploadTasks)
        }
        uploadTasks.forEach {
            EventBus.getDefault().post(
                TaskNotifyEvent(it.getNotifyId(), true, true)
            )
        }
        // 待删除文件上报ID
        val delIds = uploadIds.filter { it != 0 }
        if (delIds.isNotEmpty()) {
            // Status 6 is reported with isNeedDeleteCloud as the delete-file flag. The default
            // callback is used, so the toast below does not wait on the report's result.
            setUploadStatus(delIds, 6, isNeedDeleteCloud)
        }
        ToastHelper.showShortRes(R.string.delete_successfully)

        ThreadUtils.runOnUiThread {
            OkBackupDataManager.instance.listeners.forEach { it.onTasksRemoved(uploadTasks) }
        }
    }

    fun pauseAllBackup(stopStatus: Int = TransferState2.statePausedWifi,
                       cb: () -> Unit = { }) {
        // For any status other than statePausing, the pause goes on only when
        // isNetworkNotAvailable() returns true; statePausing skips this check.
        if (stopStatus != TransferState2.statePausing && !UploadUtils.isNetworkNotAvailable()) return
        if (resuming) {
            ToastHelper.showShort(getStringSafe(R.string.requests_too_many))
            return
        }
        if (paused) {
            LogUtils.eTag(TAG, "已经处于暂停状态，无需重复操作")
            return
        }
        paused = true
        LogUtils.eTag(TAG, "pauseAllBackup: $stopStatus")
        // cb runs on the caller's thread before any task is paused, so it does not signal that the
        // pause has finished. A repeated call rejected above never invokes cb.
        cb()
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            try {
                val manager = OkBackupDataManager.instance
                // Pending tasks are cleared before active ones are paused one by one, and
                // afterwards every stored task is set to stopStatus.
                manager.clearPendingTasks()
                manager.getActiveTasks().forEach { task ->
                    pauseUpload(task, stopStatus)
                    ThreadUtils.runOnUiThread {
                        for (l in manager.listeners) {
                            l.onTaskPaused(task)
                        }
                    }
                }
                //将已保存的任务设置为暂停状态
                OkBackupDataManager.instance.updateAllBackupTasksStatus(stopStatus)
                withContext(Dispatchers.Main) {
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Clearing paused in finally means a failure in any step still lets later pause
                // and resume calls through.
                paused = false
            }
        }
    }

    fun resumeAllBackup(config: BackupConfig,
                        cb: () -> Unit = { }) {
        // Same guard as deleteUploadTasks: nothing happens unless isNetworkNotAvailable() returns
        // true.
        if (!UploadUtils.isNetworkNotAvailable()) return
        if (paused) {
            ToastHelper.showShort(getStringSafe(R.string.requests_too_many))
            return
        }
        if (resuming) {
            LogUtils.w(TAG, "已经处于恢复状态，无需重复操作")
            return
        }
        resuming = true
        LogUtils.eTag(TAG, "resumeAllBackup: $config")
        cb()
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            try {
                // restartBackup does the resuming work with this config, and resuming is cleared
                // in finally even if it throws.
                OkBackupDataManager.instance.restartBackup(config)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                resuming = false
            }
        }
    }

    /**
     * Stores stopStatus on the record keyed by createTime and calls deleteUpload on the S3
     * manager. With stateDeleted, listeners get no onTaskPaused.
     */
    fun pauseUpload(uploadTask: UploadTask, stopStatus: Int = TransferState2.statePausedWifi) {
        LogUtils.eTag(TAG, "pauseUpload. ${uploadTask.uploadId}")
        OkBackupDataManager.instance.updateBackupTask(
            createTime = uploadTask.createTime,
            uploadStatus = stopStatus
        )
        OkUploadS3Manager.getInstance().deleteUpload(uploadTask)
        ThreadUtils.runOnUiThread {
            if (stopStatus != TransferState2.stateDeleted) {
                OkBackupDataManager.instance.listeners.forEach { it.onTaskPaused(uploadTask) }
            }
        }
    }

    /**
     * Only the first stored task with this fileUuid is removed, by its createTime. Its S3 upload
     * is paused, and status 6 is reported only when its uploadId is non-zero. The waiting list is
     * searched separately, so a waiting task is removed even when no stored task matched.
     */
    fun deleteBackupTask(fileUuid: String) {
        LogUtils.eTag(TAG, "deleteBackupTask: $fileUuid")
        OkBackupDataManager.instance.run {
            getBackupTasks().find { it.fileUuid == fileUuid }?.let {
                removeTasksByCreateTimes(listOf(it.createTime))
                OkUploadS3Manager.getInstance().pauseUpload(it)
                if (it.uploadId != 0) {
                    setUploadStatus(listOf(it.uploadId), 6)
                }
                postTaskChanged(it)
            }
            getWaitingTasks().find { it.fileUuid == fileUuid }?.let {
                removePendingTask(it)
            }
        }
    }

    /**
     * Looks the task up by i through findTaskByUploadId and deletes it with b as
     * isNeedDeleteCloud, so deleteUploadTasks' network guard also applies here.
     */
    fun deleteTask(i: Int, uploadId: Int?, b: Boolean) {
        OkBackupDataManager.instance.run {
            findTaskByUploadId(i)?.let {
                deleteUploadTasks(listOf(it), b)
            }
        }
    }

    /**
     * Every uploading task has its S3 upload paused and status 6 reported, with no non-zero
     * uploadId filter. After that, all stored tasks are cleared.
     */
    fun resetAllTasks() {
        OkBackupDataManager.instance.run {
            clearPendingTasks()
            getUploadingTasks().forEach { task ->
                OkUploadS3Manager.getInstance().pauseUpload(task)
                setUploadStatus(listOf(task.uploadId), 6)
            }
            clearBackupTasks()
        }
    }

    fun retryAllFailed(config: BackupConfig) {
        if (!UploadUtils.isNetworkNotAvailable()) return
        // paused is cleared before the data manager retries the failed tasks with this config.
        paused = false
        LogUtils.eTag(TAG, "retryAllFailed: $config")
        OkBackupDataManager.instance.retryFailedTasks(config)
    }

    fun needPauseByUpload(uploadId: Int) {
        LogUtils.eTag("TAG", "needPauseByUpload: $uploadId")
        // Negative ids are ignored. Tasks taken for this id are paused with stateDeleted, so their
        // records get that status and listeners get no onTaskPaused.
        if (uploadId < 0) return
        OkBackupDataManager.instance.takeUploadingTasks(uploadId).forEach { task ->
            pauseUpload(task, stopStatus = TransferState2.stateDeleted)
        }
    }

    fun isAnyTaskUploading(): Boolean = UploadUtils.haveExecuting(OkBackupDataManager.instance.getBackupTasks())
    fun isWifiBlocked(): Boolean = UploadUtils.haveWaitOrRetry(OkBackupDataManager.instance.getBackupTasks())
    /**
     * Sums speedFloat over the uploading tasks and formats the total with a /s suffix. With no
     * task uploading, the total is 0.
     */
    fun getTotalSpeed(): String {
        var totalSpeed = 0f
        for (task in OkBackupDataManager.instance.getUploadingTasks()) {
            totalSpeed += task.speedFloat
        }
        return with(FileSizeUtils) { totalSpeed.formatFileSize("/s") }
    }
}
