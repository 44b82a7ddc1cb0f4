/*
 * Coordinates the whole life of an upload task. It builds UploadTask records, stores them through
 * the OKUploadDataManager singleton, asks OkRepository for upload credentials, and then hands each
 * task to OkUploadS3Manager or puts it back in the pending queue. Pause, resume, retry and delete
 * calls change the same shared task data and the S3 transfers. Every state change is then reported
 * to the data manager's listeners on the UI thread. init must finish before any other call,
 * because the data managers it sets up hold the task list used by the rest of the object.
 */
package com.quatelin.libupload

import app.preference.OkPreferences
import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.room.bean.UploadTask
import com.fs.room.bean.getNotifyId
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.GetUploadCredentialsParam
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libresource.R
import com.quatelin.libupload.backup.OkBackupDataManager
import com.quatelin.libupload.utlis.MediaInfoUtils
import com.quatelin.libupload.utlis.UploadUtils
import app.bean.BackupConfig
import event.TaskNotifyEvent
import app.common.ext.AppGlobals
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import router.CommonRouter
import app.common.ToastHelper
import transfer.status.TransferState2

/** 上传任务仓库：负责上传任务的创建、暂停、恢复与删除。 */
object OKUploadRepository { const val TAG = "上传-OKUploadRepository"
    // ── 初始化 ────────────────────────────────────────────────────────────────

    suspend fun init(application: Application, config: BackupConfig? = null) {
        // The S3 manager is set up on the caller's dispatcher. The upload data manager and the
        // optional backup manager are set up afterwards on IO. A null config skips the backup
        // manager only.
        OkUploadS3Manager.getInstance().init(application)
        withContext(Dispatchers.IO) {
            OKUploadDataManager.instance.init()
            config?.let { OkBackupDataManager.instance.init(it) }
        }
    }
    // ── 创建 / 删除 ───────────────────────────────────────────────────────────

    /** 根据上传参数构建任务并开始上传 */
    fun startUploadTask(context: Context?, uploadParams: List<UploadParam>) {
        // Returns at once, and all the work runs on the application scope's IO dispatcher. Each
        // param becomes one task with only its path, folderId and fileType set. startUploadTasks
        // fills in the rest.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            val uploadTasks = ArrayList<UploadTask>()
            for (param in uploadParams) {
                val task = UploadTask()
                task.filePath = param.path
                task.folderId = param.folderId
                task.fileType = param.fileType
                uploadTasks.add(task)
            }
            startUploadTasks(context, uploadTasks)
        }
    }

    /**
     * Runs in four phases in a fixed order. Tasks are stored, listeners see them, hashes are
     * filled in, and only then is the pending queue drained into uploadFile. An empty list returns
     * before any snack or listener call.
     */
    internal suspend fun startUploadTasks(context: Context?, uploadTasks: List<UploadTask>) {
        if (uploadTasks.isEmpty()) return
        val startTime = System.currentTimeMillis()
        val dataJsonArray = ArrayList<JSONObject>()
        for (task in uploadTasks) {
            // ── 第一步：构建 UploadTask ─────────────────────────────────────────
            task.createTime = System.currentTimeMillis()
            task.userId = OkPreferences.userId
            // The status is chosen per task at the moment it is created. A batch added while
            // offline therefore enters the list as statePausing instead of 1.
            task.uploadStatus = if (NetworkUtils.isConnected()) 1 else TransferState2.statePausing
            // 预填媒体信息（宽高/时长/缩略图等），无需文件哈希
            MediaInfoUtils.fillMediaInfo(task, context)

            // The task is queued before it has a hash. The 5 ms delay means the next task's
            // createTime is at least 5 ms later, and createTime is the key that updateTaskFields
            // uses for each task. For example, 100 tasks add at least 0.5 s before listeners are
            // told.
            OKUploadDataManager.instance.addPendingTask(task)
            delay(5)

            // 组织后台埋点数据
            val obj = JSONObject().apply {
                put("file_type", task.fileExt)
                put("file_size", task.fileSize)
            }
            dataJsonArray.add(obj)
        }

        LogUtils.eTag(TAG, "通知UI耗时: ${System.currentTimeMillis() - startTime}")
        // ── 第二步：一次性通知 UI 新增的全部任务 ─────────────────────────────────
        CommonRouter.showSnack(
            getStringSafe(R.string.toast_added_to_upload_list),
            1
        )
        // The same uploadTasks list that was just filled is handed to every listener in one
        // onTasksAdded call on the main thread.
        ThreadUtils.runOnUiThread {
            for (observer in OKUploadDataManager.instance.getListeners()) observer.onTasksAdded(uploadTasks)
        }

        // ── 第三步：计算文件哈希并更新到任务数据 ─────────────────────────────────
        for (task in uploadTasks) {
            // Hashes are computed one after another on this IO coroutine, after the UI already
            // shows the tasks. updateFileHash stores each result back on its record.
            MediaInfoUtils.computeFileHash(task)
            OKUploadDataManager.instance.updateFileHash(task)
        }

        // ── 第四步：检查上传优先级，并逐个上传待处理的任务 ─────────────────────────
        val dataManager = OKUploadDataManager.instance
        // The priority check runs before the drain. The drain callback sends each task it receives
        // to uploadFile, which asks for credentials or fails the task.
        dataManager.checkUploadPriority()
        dataManager.drainPendingTasks { tasks ->
            for (task in tasks) uploadFile(task)
        }
    }

    fun deleteUploadTask(uploadId: Int, nUploadSource: Int?, isNeedDeleteCloud: Boolean) {
        // A uploadId that is not found returns without any effect. A task that is found is deleted
        // through the batch path as a one-element list.
        val task = OKUploadDataManager.instance.findTaskByUploadId(uploadId) ?: return
        deleteUploadTasks(mutableListOf(task), isNeedDeleteCloud)
    }

    // ── 上传 ──────────────────────────────────────────────────────────────────

    /** 上传文件 */
    fun uploadFile(uploadTask: UploadTask) {
        // The method lambda only defines the credential request. The hash check at the end decides
        // whether it runs right away, after hashing on IO, or not at all.
        LogUtils.eTag(TAG, "uploadFile: " + uploadTask.fileName)
        // 请求上传凭证：云端已存在则直接完成，否则交给 S3 上传或进入等待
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
                        uploadTask.folderId,
                        OkPreferences.policyId,
                        captureTime = uploadTask.captureTime,
                        sign = UploadUtils.buildSignParam(uploadTask)
                    )
                )
            }) {
                onSuccess { credentials ->
                    LogUtils.eTag(TAG, "uploadFile-> getUploadCredentials onSuccess: $credentials")
                    // A null credentials object leaves the task unchanged and notifies no
                    // listener.
                    if (credentials != null) {
                        if (credentials.completed) {
                            // Here the server reports the file as already done. Status 5 is set on
                            // the object and stored with the server's uploadId, fileId and
                            // completeTime, keyed by createTime. Then onTaskCompleted and the
                            // completion toast follow, and no S3 transfer starts.
                            uploadTask.uploadStatus = 5
                            OKUploadDataManager.instance.updateTaskFields(
                                uploadTask.createTime,
                                uploadId = credentials.uploadId,
                                fileId = credentials.fileId,
                                uploadStatus = 5,
                                completeTime = credentials.completeTime
                            )
                            ThreadUtils.runOnUiThread {
                                for (observer in OKUploadDataManager.instance.getListeners()) observer.onTaskCompleted(uploadTask)
                            }
                            showUploadCompletedToast()
                        } else {
                            // The bucket, key and uploadId are copied onto the object and also
                            // stored, so the S3 manager and any later requeue read the same
                            // values.
                            uploadTask.uploadId = credentials.uploadId
                            uploadTask.bucketName = credentials.bucketName
                            uploadTask.fileKey = credentials.fileKey
                            val dataManager = OKUploadDataManager.instance
                            dataManager.updateTaskFields(
                                uploadTask.createTime,
                                uploadId = uploadTask.uploadId,
                                bucketName = uploadTask.bucketName,
                                fileKey = uploadTask.fileKey
                            )
                            // 同时上传数未满 3 个时直接开传，否则进入等待
                            if (dataManager.countRunningTasks() < 3) {
                                OkUploadS3Manager.getInstance().uploadFile(uploadTask)
                            } else {
                                dataManager.addPendingTask(uploadTask)
                            }
                        }
                    }
                }
                onFailed { code, msg ->
                    LogUtils.eTag(TAG, "uploadFile-> getUploadCredentials failed: $code, $msg")
                    // A null code becomes 0 and a null msg becomes an empty string on the object.
                    // updateTaskFields receives the raw nullable values.
                    uploadTask.uploadStatus = 4
                    uploadTask.errorCode = code ?: 0
                    uploadTask.errorMsg = msg ?: ""
                    OKUploadDataManager.instance.updateTaskFields(
                        uploadTask.createTime,
                        uploadStatus = 4,
                        errorCode = code,
                        errorMsg = msg
                    )
                    ThreadUtils.runOnUiThread {
                        for (observer in OKUploadDataManager.instance.getListeners()) observer.onTaskFailed(uploadTask)
                    }
                }
            }
        }
        // An empty hash with hasTakeHash already set fails at once with 1004. An empty hash
        // without it is computed on IO first. A non-empty hash requests credentials directly.
        if (uploadTask.fileHash.isEmpty()) {
            if (uploadTask.hasTakeHash) {
                failUpload(uploadTask, 1004, "获取文件 HASH 失败")
            } else {
                // 在 IO 线程计算文件哈希后再请求上传凭证
                BaseApplication.applicationScope.launch(Dispatchers.IO) {
                    MediaInfoUtils.computeFileHash(uploadTask)
                    if (uploadTask.filePath.isNotEmpty()) {
                        method()
                    } else {
                        failUpload(uploadTask, 1004, "获取文件 HASH 失败")
                    }
                }
            }
        } else if (uploadTask.fileHash.isNotEmpty()) {
            method()
        }
    }

    private fun failUpload(uploadTask: UploadTask, errorCode: Int, errorMsg: String) {
        // Status 4 and the error fields are set on the object, stored under createTime, and then
        // reported through onTaskFailed on the main thread.
        uploadTask.uploadStatus = 4
        uploadTask.errorCode = errorCode
        uploadTask.errorMsg = errorMsg
        OKUploadDataManager.instance.updateTaskFields(
            uploadTask.createTime,
            uploadStatus = 4,
            errorCode = 1004,
            errorMsg = uploadTask.errorMsg
        )
        ThreadUtils.runOnUiThread {
            for (observer in OKUploadDataManager.instance.getListeners()) observer.onTaskFailed(uploadTask)
        }
    }

    fun showUploadCompletedToast() {
        // When upload toasts are muted, a finished upload gives no snack at all.
        if (!AppGlobals.isUploadToastMuted()) {
            CommonRouter.showSnack(getStringSafe(R.string.toast_upload_completed), 1)
        }
    }

    /** 向服务器设置上传状态 */
    fun setUploadStatus(
        uploadIds: List<Int>,
        status: Int,
        isNeedDeleteFile: Boolean = false,
        cb: (Boolean, Int, Long?) -> Unit = { _, _, _ -> }
    ) {
        globalLaunchAndCollect({
            OkRepository.setUploadStatus(uploadIds, status, isNeedDeleteFile)
        }) {
            // On success the callback gets true with fileId, which defaults to 0, and
            // completeTime, which may be null. onError and onFailed both give false, 0, null.
            onSuccess { response -> cb(true, response?.fileId ?: 0, response?.completeTime) }
            onError { cb(false, 0, null) }
            onFailed { _, _ -> cb(false, 0, null) }
        }
    }

    // ── 暂停 / 恢复（单条）────────────────────────────────────────────────────

    fun pauseUpload(uploadTask: UploadTask, state: Int = TransferState2.statePausedWifi) {
        LogUtils.eTag(TAG, "pauseUpload. ${uploadTask.uploadId}")
        // The new state is stored first, then the S3 transfer is deleted and listeners are told.
        // The in-memory uploadStatus field of the task is not changed here.
        OKUploadDataManager.instance.updateTaskFields(uploadTask.createTime, uploadStatus = state)

        OkUploadS3Manager.getInstance().deleteUpload(uploadTask)
        ThreadUtils.runOnUiThread {
            for (observer in OKUploadDataManager.instance.getListeners()) observer.onTaskPaused(uploadTask)
        }
    }

    /** 删除文件上传记录 */
    fun deleteUploadTasks(uploadTasks: MutableList<UploadTask>, isNeedDeleteCloud: Boolean) {
        // Guarded by the network check, so with this result the whole delete does nothing.
        if (!UploadUtils.isNetworkNotAvailable()) return
        LogUtils.eTag(TAG, "deleteUploadTasks: ${uploadTasks.size}, isNeedDeleteCloud=$isNeedDeleteCloud")
        val dataJsonArray = ArrayList<JSONObject>()
        // 埋点数据组织需要在删除前采集任务状态
        for (task in uploadTasks) {
            dataJsonArray.add(JSONObject().apply {
                put("type", "cloud")
                put("file_type", task.fileExt)
                put("file_size", task.fileSize.formatFileSize())
                put("status", TransferState2.describe(task.uploadStatus))
                put("progress", if (TransferState2.isSuccess(task.uploadStatus)) "100%" else task.progress)
            })
            // Each S3 transfer is paused before the task's records are removed.
            OkUploadS3Manager.getInstance().pauseUpload(task)
        }

        // 提取 uploadId 列表用于向服务器发送删除状态
        val uploadIds = ArrayList<Int>(uploadTasks.size)
        for (task in uploadTasks) {
            uploadIds.add(task.uploadId)
        }

        val dataManager = OKUploadDataManager.instance
        // Tasks leave the pending queue before they leave the task list, so a drain cannot pick up
        // a task that is being removed.
        dataManager.removePendingTasks(uploadTasks)
        dataManager.removeTasks(uploadTasks)

        // 通知清理对应任务的进度通知
        for (task in uploadTasks) {
            // One TaskNotifyEvent is posted per task, carrying its notify id, so any progress
            // notification for it can be cleared.
            EventBus.getDefault().post(TaskNotifyEvent(task.getNotifyId(), true, true))
        }

        // 向服务器发送本地上传删除状态（需要 uploadId > 0）
        val validUploadIds = ArrayList<Int>()
        // Only ids greater than zero are sent. For ids [12, 0, 7], the server gets status 6 for
        // [12, 7]. With no valid id, no request is made.
        for (uid in uploadIds) {
            if (uid > 0) validUploadIds.add(uid)
        }
        if (validUploadIds.isNotEmpty()) {
            setUploadStatus(validUploadIds, 6, isNeedDeleteCloud)
        }

        // 若需同步删除云端文件，通知 app 层同步删除
        if (isNeedDeleteCloud) {
            // These file ids are not filtered, so tasks that never got a fileId add 0 to the list
            // passed to removeCloudItems.
            val fileIds = ArrayList<Int>(uploadTasks.size)
            for (task in uploadTasks) {
                fileIds.add(task.fileId)
            }
            CommonRouter.removeCloudItems(fileIds)
        }

        // The success toast and the onTasksRemoved call do not wait for the server, because
        // setUploadStatus is called with its no-op callback.
        ToastHelper.showShortRes(R.string.delete_successfully)
        ThreadUtils.runOnUiThread {
            for (observer in OKUploadDataManager.instance.getListeners()) observer.onTasksRemoved(uploadTasks)
        }
    }

    fun retryUpload(uploadTask: UploadTask) {
        if (!UploadUtils.isNetworkNotAvailable()) return
        uploadTask.isRetry = true

        // The S3 transfer is paused and s3Id is reset to 0 before requeueing, so the retried task
        // carries no old transfer id.
        OkUploadS3Manager.getInstance().pauseUpload(uploadTask)
        uploadTask.s3Id = 0 // Reset id
        val dataManager = OKUploadDataManager.instance
        dataManager.resumeOrStartUpload(uploadTask, true)
        dataManager.checkUploadPriority()
    }

    fun resumeUpload(uploadTask: UploadTask) {
        if (!UploadUtils.isNetworkNotAvailable()) return
        val dataManager = OKUploadDataManager.instance
        // Same path as retryUpload but without the retry flag or the s3Id reset. The priority
        // check then decides what actually runs.
        dataManager.resumeOrStartUpload(uploadTask, true)
        dataManager.checkUploadPriority()
    }

    // ── 批量暂停 / 恢复 ───────────────────────────────────────────────────────

    fun canPauseAll(): Boolean {
        // True when the task list has any task that UploadUtils counts as executing.
        return UploadUtils.haveExecuting(OKUploadDataManager.instance.taskList)
    }

    fun canResumeAll(): Boolean {
        // True when the task list has any task in a waiting or retry state as judged by
        // UploadUtils.
        return UploadUtils.haveWaitOrRetry(OKUploadDataManager.instance.taskList)
    }

    fun restartUploadQueue() {
        if (!UploadUtils.isNetworkNotAvailable()) return
        val dataManager = OKUploadDataManager.instance
        // The priority check runs both before and after requeueing. Tasks paused for Wi-Fi are
        // left out of the requeue.
        dataManager.checkUploadPriority()
        dataManager.requeueTasksExceptWifiPaused()
        dataManager.checkUploadPriority()
    }

    fun resumeAllUpload() {
        if (!UploadUtils.isNetworkNotAvailable()) return
        val dataManager = OKUploadDataManager.instance
        // All unfinished tasks are requeued together, and the priority check below limits how many
        // of them start.
        dataManager.requeueUnfinishedTasks()
        // 由优先级检查控制同时上传的数量
        dataManager.checkUploadPriority()
    }

    /**
     * 释放运行态：暂停全部上传并清空任务数据。
     */
    fun release() {
        // Transfers are paused before the records are cleared, so pauseAllUpload still finds the
        // waiting and running tasks.
        pauseAllUpload()

        OKUploadDataManager.instance.clearAllTasks()
    }

    fun pauseAllUploadByNet() {
        LogUtils.eTag(TAG, "pauseAllUploadByNet")
        // Unlike pauseAllUpload, this keeps the pending queue and stores statePausing instead of
        // statePausedWifi. It also deletes S3 transfers directly rather than going through
        // pauseUpload.
        for (task in OKUploadDataManager.instance.getWaitingOrRunningTasks()) {
            OkUploadS3Manager.getInstance().deleteUpload(task)
            OKUploadDataManager.instance.updateTaskFields(task.createTime, uploadStatus = TransferState2.statePausing)
            ThreadUtils.runOnUiThread {
                for (observer in OKUploadDataManager.instance.getListeners()) observer.onTaskPaused(task)
            }
        }
    }

    fun pauseAllUpload() {
        LogUtils.eTag(TAG, "pauseAllUpload")
        val dataManager = OKUploadDataManager.instance
        // The pending queue is emptied before the loop. Each waiting or running task then goes
        // through pauseUpload with its default statePausedWifi state.
        dataManager.clearPendingTasks()
        for (task in dataManager.getWaitingOrRunningTasks()) {
            pauseUpload(task)
            ThreadUtils.runOnUiThread {
                for (observer in OKUploadDataManager.instance.getListeners()) observer.onTaskPaused(task)
            }
        }
    }

}
