/*
 * Keeps the logged-in user's backup upload tasks in an in-memory list that is mirrored to the
 * database through UploadUtils, plus a separate queue of tasks waiting for an upload slot. init
 * rebuilds the list from the database, filtered by BackupConfig, and drops tasks that fell out of
 * scope. startBackup, restartBackup and retryFailedTasks all lead into startUploadTasks, which
 * checks permission and network, queues tasks, notifies listeners and starts as many as free slots
 * allow. When updateBackupTask records status 5, 4 or paused-wifi, it starts the next queued task,
 * so each finished upload pulls another.
 */
package com.quatelin.libupload.backup

import app.preference.OkPreferences
import transfer.status.TransferState2
import event.BackupUpdateEvent
import app.bean.BackupConfig
import app.common.StoragePermissions
import app.upload.listener.UploadTaskObserver
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.UploadTask
import com.quatelin.libupload.OKUploadDataManager
import com.quatelin.libupload.OkUploadS3Manager
import com.quatelin.libupload.utlis.UploadUtils
import org.greenrobot.eventbus.EventBus
import java.util.Comparator
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Used as a process-wide singleton through instance. Both lists are copy-on-write, so readers work
 * on toList snapshots while writers also lock the list object.
 */
class OkBackupDataManager {
    /**
     * Lookups, duplicate checks and removals here mostly identify a task by createTime rather than
     * by object identity.
     */
    private val backupTasks: MutableList<UploadTask> = CopyOnWriteArrayList()
    /**
     * Listeners are always called on the UI thread, through ThreadUtils.runOnUiThread.
     */
    val listeners = CopyOnWriteArraySet<UploadTaskObserver>()
    /**
     * Tasks queued to start but not yet handed to an upload call; takePendingTasks drains it from
     * the front.
     */
    private val uploadingTasks: MutableList<UploadTask> = CopyOnWriteArrayList()

    /**
     * Returns without touching any list when no user id above zero is stored.
     */
    suspend fun init(config: BackupConfig, isNeedResume: Boolean = true) {
        val userId = OkPreferences.userId
        if (userId <= 0) {
            LogUtils.eTag(TAG, "init: 用户未登录")
            return
        }

        // With both backup kinds off, the queue is emptied and status 1 and 2 tasks are paused
        // with the paused-wifi state, but backupTasks itself is left unchanged.
        if (config.enablePhotoBackup == false && config.enableVideoBackup == false) {
            clearPendingTasks()
            getActiveTasks().forEach { 
                OkBackupRepository.pauseUpload(it, TransferState2.getStatePausedWifi()) 
            }
            EventBus.getDefault().post(BackupUpdateEvent())
            return
        }

        // The old list is snapshotted before clearing so that tasks dropping out of scope can be
        // found below.
        val oldBackupTaskList = backupTasks.toList()
        backupTasks.clear()

        // A task is kept only if it passes all three filters; matchesBucketFilter keeps status 5
        // tasks whatever their bucket.
        val userTasks = XDMDataBase.uploadTaskDao().getUserTasks(userId)
        val newTasks = userTasks.asSequence()
            .filter { it.isBackUp() }
            .filter { matchesBackupConfig(config, it) }
            .filter { matchesBucketFilter(config, it) }
            .toList()
        
        backupTasks.addAll(newTasks)
        LogUtils.eTag(TAG, "init: backupTaskList:${backupTasks.size}")

        // Old and new tasks are matched by createTime. A task with createTime 100 in the old list
        // but absent from the new one, and not at status 5, is paused in the S3 manager and
        // deleted from memory and the database.
        val backupTaskCreateTimes = backupTasks.map { it.createTime }.toSet()
        val removedTasks = oldBackupTaskList.filter {
            !backupTaskCreateTimes.contains(it.createTime) && it.uploadStatus != 5
        }

        removedTasks.forEach { task ->
            LogUtils.eTag(TAG, "init: 删除因配置变更导致不在范围的任务， ${task.fileName}")
            OkUploadS3Manager.getInstance().pauseUpload(task)
            removeTasksByCreateTimes(listOf(task.createTime))
        }

        // With isNeedResume false, the list is only rebuilt: nothing starts and no event is
        // posted.
        if (isNeedResume) {
            ThreadUtils.runOnUiThread { }
            restartBackup(config)
            EventBus.getDefault().post(BackupUpdateEvent())
        }
    }

    /**
     * Skips statuses 5 and 4 and reapplies the type and bucket filters, where a null bucketIds
     * accepts every bucket; the queue is cleared first so it holds only this selection.
     */
    fun startBackup(config: BackupConfig) {
        backupTasks.toList().filter { it.uploadStatus != 5 
            && it.uploadStatus != 4 }
        .filter { matchesBackupConfig(config, it) }
        .filter { config.bucketIds?.contains(it.localBucketId) ?: true }
        .also {
            clearPendingTasks()
            startUploadTasks(it, config)
        }
    }

    /**
     * Unlike startBackup, this keeps status 4 tasks and applies no config filter, dropping only
     * status 5 and paused-wifi tasks.
     */
    fun restartBackup(config: BackupConfig) {
        backupTasks.toList().filter { 
            it.uploadStatus != 5 
                && it.uploadStatus != TransferState2.getStatePausedWifi() 
        }
        .also {
            clearPendingTasks()
            startUploadTasks(it, config)
        }
    }

    /**
     * Starts the first status 1 task in list order; getIdleCount is only logged, not checked.
     */
    fun resumeOne() {
        LogUtils.eTag(TAG, "resumeOne: getIdleCount:${getIdleCount()}")
        getWaitingTasks().take(1).firstOrNull()?.let {
            resumeOrStartUpload(it)
        }
    }

    /**
     * cb is not called when no slot is free, which includes a negative count.
     */
    fun requestIdleTasks(cb: (List<UploadTask>) -> Unit) {
        val idleCount = getIdleCount()
        if (idleCount > 0) {
            takePendingTasks(idleCount).also(cb)
        }
    }

    /**
     * Each status 4 task is paused, its s3Id cleared and isRetry set before it goes through the
     * normal start path.
     */
    fun retryFailedTasks(config: BackupConfig) {
        val errorTasks = backupTasks.toList().filter { it.uploadStatus == 4 }
        errorTasks.forEach { OkUploadS3Manager.getInstance().pauseUpload(it); it.s3Id = 0; it.isRetry = true }
        startUploadTasks(errorTasks, config)
    }

    fun clearPendingTasks() {
        synchronized(uploadingTasks) { uploadingTasks.clear() }
    }

    /**
     * True only when computeOverallStatus yields the paused-wifi state.
     */
    fun isBackupFinished(): Boolean {
        val status = computeOverallStatus()
        return status == TransferState2.getStatePausedWifi()
    }

    /**
     * Statuses 2 and 1 count as active here; init and hasNoActiveTasks rely on this set.
     */
    fun getActiveTasks(): List<UploadTask> {
        return backupTasks.toList().filter { 
            it.uploadStatus == 2 
                || it.uploadStatus == 1 
        }
    }

    fun getCompletedTasks(): List<UploadTask> {
        return backupTasks.toList().filter { it.uploadStatus == 5 }
    }

    fun getBackupTasks(): List<UploadTask> = backupTasks.toList()

    fun findTaskByCreateTime(time: Long): UploadTask? {
        return backupTasks.toList().find { it.createTime == time }
    }

    fun findTaskByUploadId(id: Int): UploadTask? {
        return backupTasks.toList().find { it.uploadId == id }
    }

    fun addListener(listener: UploadTaskObserver) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: UploadTaskObserver) {
        listeners.remove(listener)
    }

    /**
     * Works in three stages: each task is checked and queued, then the queue is sorted and
     * published, and finally only as many tasks as there are free slots are started.
     */
    private fun startUploadTasks(tasks: List<UploadTask>, config: BackupConfig) {
        // Without storage permission nothing starts, and every task outside statuses 4 and 5, not
        // only the ones passed in, is set to queued and written to the database.
        if (!StoragePermissions.hasStoragePermission()) {
            backupTasks.toList().filter { it.uploadStatus != 4 
                && it.uploadStatus != 5 }
                .forEach { updateBackupTask(createTime = it.createTime, uploadStatus = TransferState2.getStateQueued()) }
            LogUtils.eTag(TAG, "没有权限")
            return
        }

        for (task in tasks) {
            // Network is checked for each task. At the first disconnected check the loop stops,
            // tasks already queued stay queued, and every task outside statuses 4 and 5 is marked
            // pausing.
            if (!NetworkUtils.isConnected()) {
                task.uploadStatus = TransferState2.getStatePausing()
                backupTasks.toList().filter { it.uploadStatus != 4 
                    && it.uploadStatus != 5 }
                    .forEach { updateBackupTask(createTime = it.createTime, uploadStatus = TransferState2.getStatePausing()) }
                LogUtils.eTag(TAG, "没有网络，暂停任务")
                return
            } else {
                task.uploadStatus = 1
                // If mobile data is not allowed for this config, every task outside statuses 4 and
                // 5 gets the retrying state and nothing is started.
                if (UploadUtils.isMobileNotAvailable(config)) {
                    backupTasks.toList().filter { it.uploadStatus != 4 
                        && it.uploadStatus != 5 }
                        .forEach { updateBackupTask(createTime = it.createTime, uploadStatus = TransferState2.getStateRetrying()) }
                    LogUtils.eTag(TAG, "不支持手机流量备份，而当前是手机流量")
                    ThreadUtils.runOnUiThread { }
                    return
                }
                
                // Passing false keeps addPendingTask from inserting the task into backupTasks; the
                // following updateBackupTask persists status 1.
                addPendingTask(task, false)
                updateBackupTask(createTime = task.createTime, uploadStatus = 1)
            }
        }

        // Sorting by createTime gives the oldest tasks the first free slots; listeners receive the
        // live queue list.
        synchronized(uploadingTasks) {
            if (uploadingTasks.size > 1) {
                uploadingTasks.sortWith(Comparator { t1, t2 ->
                    compareValues(t1.createTime, t2.createTime)
                })
            }
            if (uploadingTasks.isNotEmpty()) {
                ThreadUtils.runOnUiThread {
                    listeners.forEach { it.onTasksUpdated(uploadingTasks) }
                }
            }
        }

        // The rest of the queue waits for updateBackupTask to start tasks one at a time. Example:
        // one regular upload plus one backup at status 2 leaves 3-1-1=1 slot, so only the oldest
        // queued task starts now.
        requestIdleTasks { idleTasks ->
            LogUtils.eTag(TAG, "init 恢复上传：${idleTasks.size}")
            idleTasks.forEach {
                LogUtils.eTag(TAG, "恢复上传: s3Id=${it.s3Id}, uploadId=${it.uploadId}")
                resumeOrStartUpload(it)
            }
        }
    }

    fun clearBackupTasks() {
        synchronized(backupTasks) { backupTasks.clear() }
    }

    fun hasNoActiveTasks(): Boolean {
        return getActiveTasks().isEmpty()
    }

    /**
     * Changes only in-memory fields of tasks in status 3 or the listed states; nothing is written
     * to the database.
     */
    fun updateAllBackupTasksStatus(status: Int) {
        backupTasks.toList().filter { 
            it.uploadStatus == 3
                || it.uploadStatus == TransferState2.getStatePausing()
                || it.uploadStatus == TransferState2.getStateRetrying()
                || it.uploadStatus == TransferState2.STATE_PENDING
                || it.uploadStatus == TransferState2.getStateQueued()
                || it.uploadStatus == TransferState2.getStateCanceled()
        }.forEach { it.uploadStatus = status }
    }

    /**
     * addBackupTask ignores a createTime that is already listed, so for a known task only the
     * passed object's status changes.
     */
    fun markTaskPending(task: UploadTask) {
        task.uploadStatus = TransferState2.getStatePausing()
        addBackupTask(task)
    }

    fun markTaskStopped(task: UploadTask) {
        task.uploadStatus = TransferState2.getStateRetrying()
        addBackupTask(task)
    }

    fun markTaskDone(task: UploadTask) {
        task.uploadStatus = TransferState2.getStatePausedWifi()
        addBackupTask(task)
    }

    fun postTaskChanged(task: UploadTask) {
        ThreadUtils.runOnUiThread {
            listeners.forEach { it.onTasksAdded(listOf(task)) }
        }
    }

    /**
     * Counts every task not at status 5, so status 4 tasks are included.
     */
    fun countUnfinished(): Int {
        return backupTasks.size - getCompletedTasks().size
    }

    fun countUploading(): Int {
        return backupTasks.toList().count { it.uploadStatus == 2 }
    }

    fun getUploadingTasks(): List<UploadTask> {
        return backupTasks.toList().filter { it.uploadStatus == 2 }
    }

    fun takeUploadingTasks(count: Int): List<UploadTask> {
        return getUploadingTasks().take(count)
    }

    fun getWaitingTasks(): List<UploadTask> {
        return backupTasks.toList().filter { it.uploadStatus == 1 }
    }

    /**
     * The result can be zero or negative when three or more uploads are running.
     */
    fun getIdleCount(): Int {
        // At most three uploads share the slots between regular and backup uploads
        val idle = 3 - OKUploadDataManager.instance.countRunningTasks() - countUploading()
        LogUtils.eTag(TAG, "getIdleCount: $idle")
        return idle
    }

    fun hasPendingTasks(): Boolean {
        return backupTasks.toList().any { it.uploadStatus == TransferState2.STATE_PENDING }
    }

    /**
     * The taken tasks are removed from the queue so that a later call cannot start them again.
     */
    private fun takePendingTasks(count: Int): List<UploadTask> {
        val result = uploadingTasks.take(count)
        uploadingTasks.removeAll(result)
        return result
    }

    /**
     * A transfer the S3 manager still holds under s3Id is resumed. Otherwise, a nonzero uploadId
     * goes to the S3 manager's uploadFile, and uploadId 0 goes to OkBackupRepository.uploadFile.
     */
    fun resumeOrStartUpload(task: UploadTask) {
        LogUtils.eTag(TAG, "resumeOrStartUpload: ${task.fileKey}, status=${task.uploadStatus}")
        if (OkUploadS3Manager.getInstance().hasTransfer(task.s3Id)) {
            OkUploadS3Manager.getInstance().resumeUpload(task)
        } else if (task.uploadId != 0) {
            OkUploadS3Manager.getInstance().uploadFile(task)
        } else {
            OkBackupRepository.uploadFile(task)
        }
    }

    /**
     * Returns false and changes nothing when the createTime is already listed; otherwise it
     * appends the task and inserts it into the database under the list lock.
     */
    private fun addBackupTask(task: UploadTask): Boolean {
        if (backupTasks.any { it.createTime == task.createTime }) {
            LogUtils.eTag("上传-OKUploadDataManager", "addUploadTask: 任务已存在")
            return false
        }
        synchronized(backupTasks) {
            backupTasks.add(task)
            UploadUtils.insertUploadTaskToDb(task)
        }
        return true
    }

    /**
     * Copies only fileHash onto the listed task with the same createTime; unknown tasks are
     * ignored.
     */
    fun updateFileHash(task: UploadTask) {
        backupTasks.toList().find { it.createTime == task.createTime }?.let {
            it.fileHash = task.fileHash
            UploadUtils.updateUploadTaskToDb(it)
        }
    }

    fun hasFileUuid(uuid: String): Boolean {
        return backupTasks.toList().any { it.fileUuid == uuid }
    }

    fun clearAll() {
        synchronized(backupTasks) {
            backupTasks.clear()
        }
        clearPendingTasks()
    }

    /**
     * Removal here uses equals on UploadTask, unlike the createTime-based removers, and any error
     * from the list or the database call is swallowed.
     */
    fun removeUploadTasks(tasks: List<UploadTask>) {
        try {
            synchronized(backupTasks) {
                backupTasks.removeAll(tasks)
                UploadUtils.deleteUploadTaskList(tasks)
            }
        } catch (_: Throwable) {}
    }

    /**
     * Null arguments leave fields unchanged. The task found by createTime gets a single database
     * write after all fields are set, and an unknown createTime still runs the slot hand-off
     * below.
     */
    fun updateBackupTask(
        createTime: Long,
        uploadId: Int? = null,
        fileId: Int? = null,
        uploadStatus: Int? = null,
        uploadedBytes: Long? = null,
        errorCode: Int? = null,
        message: String? = null,
        bucket: String? = null,
        uploadKey: String? = null,
        s3Id: Int? = null,
        speed: String? = null,
        speedValue: Float? = null,
        finishTime: Long? = null
    ) {
        // A new status of 5, 4 or paused-wifi frees a slot, so the oldest queued task starts
        // before the fields are written. Example: uploadStatus = 5 with queue [a, b] starts a and
        // leaves [b].
        val startsTransfer = uploadStatus == 5
            || uploadStatus == 4
            || uploadStatus == TransferState2.getStatePausedWifi()
        if (startsTransfer) {
            takePendingTasks(1).firstOrNull()?.let { resumeOrStartUpload(it) }
        }

        backupTasks.toList().find { it.createTime == createTime }?.apply {
            uploadId?.let { this.uploadId = it }
            uploadStatus?.let { this.uploadStatus = it }
            uploadedBytes?.let { this.bytesCurrent = it }
            errorCode?.let { this.errorCode = it }
            bucket?.let { this.bucketName = it }
            uploadKey?.let { this.fileKey = it }
            s3Id?.let { this.s3Id = it }
            speed?.let { this.speed = it }
            speedValue?.let { this.speedFloat = it }
            message?.let { this.errorMsg = it }
            fileId?.let { this.fileId = it }
            finishTime?.let { this.completeTime = it }
            UploadUtils.updateUploadTaskToDb(this)
        }
    }

    fun removeFromPending(tasks: List<UploadTask>) {
        try {
            synchronized(uploadingTasks) { uploadingTasks.removeAll(tasks) }
        } catch (_: Throwable) {}
    }

    /**
     * Duplicates in the queue are detected by createTime; add true also records the task in
     * backupTasks.
     */
    fun addPendingTask(task: UploadTask, add: Boolean = true) {
        synchronized(uploadingTasks) {
            if (uploadingTasks.none { it.createTime == task.createTime }) {
                uploadingTasks.add(task)
                if (add) addBackupTask(task)
            }
        }
    }

    fun removePendingTask(task: UploadTask) {
        uploadingTasks.remove(task)
    }

    /**
     * Any task at status 2, 1 or canceled yields 2. Otherwise only statuses other than 4 and 5
     * count: if none remain, the result is 4 when some status 4 task has errorCode 4001, else 5,
     * which is also the result for an empty list. One distinct status is returned as is; mixed
     * statuses give -1. Example: tasks at 5, 4 and two paused-wifi give paused-wifi.
     */
    fun computeOverallStatus(): Int {
        val tasks = backupTasks.toList()
        if (tasks.any {
                it.uploadStatus == 2
                    || it.uploadStatus == 1
                    || it.uploadStatus == TransferState2.getStateCanceled()
            }) {
            return 2
        }
        val relevant = tasks.filter { 
            it.uploadStatus != 4
                && it.uploadStatus != 5
        }
        val distinct = relevant.map { it.uploadStatus }.toSet()
        return if (distinct.isEmpty()) {
            if (tasks.any { 
                    it.uploadStatus == 4 
                        && it.errorCode == 4001 
                }) 4
            else 5
        } else {
            if (distinct.size == 1) distinct.first() else -1
        }
    }

    /**
     * Deletes from memory and the database together under the list lock; deleteTasksByCreateTimes
     * does the same work.
     */
    fun removeTasksByCreateTimes(times: List<Long>) {
        synchronized(backupTasks) {
            backupTasks.removeAll { it.createTime in times }
            UploadUtils.deleteUploadTaskFromDbByCt(times)
        }
    }

    fun deleteTasksByCreateTimes(times: List<Long>) {
        synchronized(backupTasks) {
            backupTasks.removeAll { it.createTime in times }
            UploadUtils.deleteUploadTaskFromDbByCt(times)
        }
    }

    /**
     * The same pattern as the createTime removers, but matched on uploadId.
     */
    fun removeTasksByUploadIds(ids: List<Int>) {
        synchronized(backupTasks) {
            backupTasks.removeAll { it.uploadId in ids }
            UploadUtils.deleteUploadTaskFromDbById(ids)
        }
    }

    companion object {
        const val TAG = "备份-OkBackupDataManager"
        /**
         * Built once on first access; the synchronized lazy keeps concurrent first calls from
         * creating two managers.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OkBackupDataManager() }

        /**
         * With both kinds enabled, every fileType passes; otherwise fileType 1 needs photo backup
         * and fileType 2 needs video backup. A null flag counts as off.
         */
        private fun matchesBackupConfig(config: BackupConfig, task: UploadTask): Boolean {
            return (config.enablePhotoBackup == true && config.enableVideoBackup == true) ||
                (config.enablePhotoBackup == true && task.fileType == 1) ||
                (config.enableVideoBackup == true && task.fileType == 2)
        }

        /**
         * Status 5 tasks pass whatever their bucket; a null bucketIds accepts all buckets.
         */
        private fun matchesBucketFilter(config: BackupConfig, task: UploadTask): Boolean {
            return task.uploadStatus == 5
                || (config.bucketIds?.contains(task.localBucketId) ?: true)
        }
    }
}
