/*
 * Keeps the logged-in user's upload tasks in memory, together with a pending queue that feeds at
 * most three concurrent uploads, and mirrors changes to the task database and to EventBus
 * subscribers. init loads tasks and enqueueTasks fills the pending queue. drainPendingTasks then
 * starts queued tasks through resumeOrStartUpload. updateTaskFields records progress and, when a
 * task reaches status 5, 4 or statePausedWifi, pulls the next pending task or resumes one backup
 * task. Tasks are matched by createTime almost everywhere, so that value acts as the key for
 * deduplication and lookup. Callers share one instance through the companion's lazy instance.
 */
package com.quatelin.libupload

import app.preference.OkPreferences
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.UploadTask
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libupload.backup.OkBackupDataManager
import com.quatelin.libupload.backup.OkBackupRepository
import com.quatelin.libupload.utlis.UploadUtils
import event.ValueHolder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.upload.listener.UploadTaskObserver
import org.greenrobot.eventbus.EventBus
import transfer.status.TransferState2
import kotlin.LazyThreadSafetyMode
import kotlin.math.min

class OKUploadDataManager {
    /**
     * Listeners are called on the UI thread by enqueueTasks; getListeners hands out this live set
     * itself.
     */
    private val listeners: CopyOnWriteArraySet<UploadTaskObserver> = CopyOnWriteArraySet()
    /**
     * Copy-on-write, so readers take toMutableList snapshots and iterate without locking;
     * structural writers additionally synchronize on this list. addTask inserts at index 0, so
     * tasks added later sit in front of older ones.
     */
    private val tasks: MutableList<UploadTask> = CopyOnWriteArrayList<UploadTask>() //所有任务
    /**
     * enqueueTasks sorts this queue by ascending createTime, so takePendingTasks hands out the
     * oldest first; addPendingTask appends at the end without re-sorting.
     */
    private val pendingTasks: MutableList<UploadTask> = CopyOnWriteArrayList<UploadTask>() // 等待队列

    /**
     * Returns a copy of the list, but the UploadTask objects in it are the same ones the manager
     * mutates.
     */
    val taskList: MutableList<UploadTask>
        get() = tasks.toMutableList()

    /**
     * 获取未完成任务
     */
    fun getNotCompletedTasks(): MutableList<UploadTask> {
        val newList: MutableList<UploadTask> = tasks.toMutableList()
        val notCompletedList: MutableList<UploadTask> = ArrayList<UploadTask>()
        for (task in newList) {
            // Only status 5 is excluded; every other status value, including 4, is returned.
            if (task.uploadStatus != 5) {
                notCompletedList.add(task)
            }
        }
        return notCompletedList
    }

    /**
     * 获取等待和上传中的任务
     */
    fun getWaitingOrRunningTasks(): MutableList<UploadTask> {
        val tasks: MutableList<UploadTask> = this.tasks.toMutableList()
        val notCompletedList: MutableList<UploadTask> = ArrayList<UploadTask>()
        for (task in tasks) {
            // Backup tasks are skipped, and only status 1 or 2 is kept; checkUploadPriority uses
            // the size of this result.
            if (!task.isBackUp() &&
                (task.uploadStatus == 2
                        || task.uploadStatus == 1)
            ) {
                notCompletedList.add(task)
            }
        }
        return notCompletedList
    }

    // 添加任务
    fun addPendingTask(uploadTask: UploadTask) {
        val pendingTasks: MutableList<UploadTask> = this.pendingTasks.toMutableList()
        for (task in pendingTasks) {
            // The duplicate check runs against the pending queue only and returns silently on a
            // createTime match.
            if (task.createTime == uploadTask.createTime) return
        }
        synchronized(this@OKUploadDataManager.pendingTasks) {
            this@OKUploadDataManager.pendingTasks.add(uploadTask)
            // addTask deduplicates against all tasks; if the createTime is already known it
            // returns false, but the task stays queued here.
            this.addTask(uploadTask)
        }
    }

    // 取出指定数量的等待任务
    fun takePendingTasks(count: Int): List<UploadTask> {
        // take on a snapshot: a count larger than the queue returns everything, and 0 returns an
        // empty list. removeAll then drops those tasks by equality.
        val tasksToRun = pendingTasks.toMutableList().take(count)
        pendingTasks.removeAll(tasksToRun)
        return tasksToRun
    }

    /**
     * 根据创建时间批量删除上传任务
     */
    fun removeTasksByCreateTimes(createTimes: List<Long>) {
        synchronized(tasks) {
            // Memory and database rows are removed under the same lock, both keyed by createTime.
            tasks.removeAll { createTimes.contains(it.createTime) }
            UploadUtils.deleteUploadTaskFromDbByCt(createTimes)
        }
    }

    fun removeListener(listener: UploadTaskObserver) {
        listeners.remove(listener)
    }

    /**
     * 根据上传ID删除任务
     */
    fun removeTasksByUploadIds(uploadIds: List<Int>) {
        synchronized(tasks) {
            tasks.removeAll { uploadIds.contains(it.uploadId) }
            UploadUtils.deleteUploadTaskFromDbById(uploadIds)
        }
    }

    /**
     * 批量删除上传任务
     */
    fun removeTasks(uploadTasks: List<UploadTask>) {
        // Any Throwable from the removal or the database delete is swallowed; the pending queue is
        // not touched.
        try {
            synchronized(tasks) {
                tasks.removeAll(uploadTasks)
                UploadUtils.deleteUploadTaskList(uploadTasks)
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * 清空等待上传任务
     */
    fun clearPendingTasks() {
        synchronized(pendingTasks) { pendingTasks.clear() }
    }

    // 初始化方法，从数据库恢复当前用户未完成的上传任务
    suspend fun init() {
        val userId: Int = OkPreferences.userId
        // Without a positive userId the current task list is left unchanged.
        if (userId <= 0) {
            LogUtils.eTag(TAG, "init: 用户未登录")
            return
        }
        // Clearing first makes a repeated init replace the list instead of duplicating it.
        tasks.clear()
        val list =
            XDMDataBase.uploadTaskDao().getUserTasks(userId)
                .filter { !it.isBackUp() }
        tasks.addAll(list)
        // Tasks in statePausedWifi remain in tasks but are not queued or started here.
        requeueTasksExceptWifiPaused()
        //初始化后立即同步任务列表
        val notCompletedTasks: MutableList<UploadTask> = getNotCompletedTasks()
        if (notCompletedTasks.isNotEmpty()) {
            // Subscribers receive a copy, so later changes to the manager's list do not alter the
            // posted list.
            EventBus.getDefault().post(ValueHolder(notCompletedTasks.toList()))
        }
    }

    fun getListeners(): CopyOnWriteArraySet<UploadTaskObserver> {
        return listeners
    }

    fun addListener(listener: UploadTaskObserver) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    // 从等待队列取出一个任务并开始执行
    fun checkPendingTasks() {
        // Takes one slot without consulting countRunningTasks, so it can exceed the three-task
        // limit.
        val task = takePendingTasks(1).firstOrNull()
        if (task != null) {
            this.resumeOrStartUpload(task)
        }
    }

    /**
     * 添加新的上传任务
     */
    fun addTask(task: UploadTask): Boolean {
        // The duplicate check reads a snapshot outside the lock, then the insert happens inside
        // it.
        if (tasks.toMutableList().all { it.createTime != task.createTime }) {
            synchronized(tasks) {
                tasks.add(0, task)
                // The manager itself is posted, not the added task.
                EventBus.getDefault().post(ValueHolder(this))
                // 同步到数据库
                UploadUtils.insertUploadTaskToDb(task)
                return true
            }
        } else {
            LogUtils.eTag(TAG, "addUploadTask: 任务已存在")
            return false
        }
    }

/**
 * 更新任务字段, 自动控制上传任务执行
 */
fun updateTaskFields(
    createTime: Long,
    uploadId: Int? = null,
    fileId: Int? = null,
    uploadStatus: Int? = null,
    bytesCurrent: Long? = null,
    errorCode: Int? = null,
    errorMsg: String? = null,
    bucketName: String? = null,
    fileKey: String? = null,
    s3Id: Int? = null,
    speed: String? = null,
    completeTime: Long? = null
) {
    // 如果有完成的任务，尝试从等待列表补充
    if (uploadStatus == 5 || uploadStatus == 4 || uploadStatus == TransferState2.statePausedWifi) {
        // 尝试从用户侧等待队列中取出任务开始执行
        val newTask = takePendingTasks(1).firstOrNull()
        // This refill runs before the fields below are written, and even when createTime matches
        // no task. With an empty user queue, one backup task is resumed instead.
        if (newTask != null) {
            // 开始执行新任务
            resumeOrStartUpload(newTask)
        } else {
            // 如果用户侧队列为空，继续处理备份任务
            OkBackupDataManager.instance.resumeOne()
        }
    }

    // The found object is the shared instance, so assignments change the task held in tasks. Null
    // arguments leave fields as they are: updateTaskFields(ct, uploadStatus = 2) changes only the
    // status.
    tasks.toMutableList().find { task -> task.createTime == createTime }?.let { task ->
        uploadId?.let { task.uploadId = it }
        uploadStatus?.let { task.uploadStatus = it }
        bytesCurrent?.let { task.bytesCurrent = it }
        errorCode?.let { task.errorCode = it }
        bucketName?.let { task.bucketName = it }
        fileKey?.let { task.fileKey = it }
        s3Id?.let { task.s3Id = it }
        speed?.let { task.speed = it }
        errorMsg?.let { task.errorMsg = it }
        fileId?.let { task.fileId = it }
        completeTime?.let { task.completeTime = it }
        // Every matched update posts the task and writes it back to the database.
        EventBus.getDefault().post(ValueHolder(task))
        UploadUtils.updateUploadTaskToDb(task)
    }
}

    /**
     * Fire-and-forget on the IO dispatcher; the function returns before the write happens.
     */
    fun updateUploadTaskToDb(uploadTask: UploadTask) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.uploadTaskDao().updateTask(uploadTask)
        }
    }

    /**
     * 恢复或启动上传
     */
    fun resumeOrStartUpload(uploadTask: UploadTask, wifiChecking: Boolean = false) {
        LogUtils.eTag(
            TAG,
            "resumeOrStartUpload: " + uploadTask.fileKey + ", status=" + uploadTask.uploadStatus
        )

        // A count of exactly 3 guarantees at least one status-2 task, so first() finds one; the
        // first in list order is cancelled. Marking it statePausedWifi goes through
        // updateTaskFields, which also takes one pending task, or one backup task, and starts it.
        if (wifiChecking && countRunningTasks() == 3) {
            // 找到第一个正在运行的任务，取消其上传
            val waitingTask = tasks.toMutableList().first { it.uploadStatus == 2 }
            OkUploadS3Manager.getInstance().deleteUpload(waitingTask)
            updateTaskFields(
                waitingTask.createTime,
                uploadStatus = TransferState2.statePausedWifi
            )
        }
        // Status 1 does not trigger the refill branch in updateTaskFields.
        updateTaskFields(
            uploadTask.createTime,
            uploadStatus = 1
        )

        // Three cases: an existing transfer for s3Id is resumed, a nonzero uploadId goes to
        // OkUploadS3Manager.uploadFile, and anything else goes to OKUploadRepository.uploadFile.
        if (OkUploadS3Manager.getInstance().hasTransfer(uploadTask.s3Id)){
            // 恢复已创建的上传任务
            OkUploadS3Manager.getInstance().resumeUpload(uploadTask)
        } else {
            if (uploadTask.uploadId != 0) {
                // 重新创建并启动上传任务
                OkUploadS3Manager.getInstance().uploadFile(uploadTask)
            } else {
                // 创建并启动上传任务
                OKUploadRepository.uploadFile(uploadTask)
            }
        }
    }

    /**
     * 更新任务文件Hash值
     */
    fun updateFileHash(uploadTask: UploadTask) {
        tasks.toMutableList().firstOrNull { it.createTime == uploadTask.createTime }?.let {
            it.fileHash = uploadTask.fileHash
            UploadUtils.updateUploadTaskToDb(it)
        }
    }

    fun requeueUnfinishedTasks() {
        // 恢复未完成的任务
        val pendingTasks: MutableList<UploadTask> = ArrayList<UploadTask>()
        val tasks = this@OKUploadDataManager.tasks.toMutableList()
        // 过滤出未完成的任务
        for (task in tasks) {
            // Unlike requeueTasksExceptWifiPaused, tasks in statePausedWifi are queued as well.
            if (task.uploadStatus != 5 && task.uploadStatus != 4) {
                pendingTasks.add(task)
            }
        }
        // 将未完成的任务添加到等待队列中
        this.enqueueTasks(pendingTasks)
    }

    fun requeueTasksExceptWifiPaused() {
        // 恢复未完成且不是因Wi-Fi断开而暂停的任务
        val pendingTasks: MutableList<UploadTask> = ArrayList<UploadTask>()
        val tasks = this@OKUploadDataManager.tasks.toMutableList()
        for (task in tasks) {
            if (task.uploadStatus != 5 && task.uploadStatus != 4
                && task.uploadStatus != TransferState2.statePausedWifi
            ) {
                pendingTasks.add(task)
            }
        }
        // 将未完成的任务添加到等待队列中
        this.enqueueTasks(pendingTasks)
    }

    /**
     * 入队任务
     */
    fun enqueueTasks(tasksToEnqueue: MutableList<UploadTask>) {
        // The queue is replaced rather than extended, so tasks pending before this call are
        // dropped from it.
        this.clearPendingTasks()
        // 添加所有传入的任务到待处理队列中
        for (uploadTask in tasksToEnqueue) {
            if (NetworkUtils.isConnected()) {
                // Only the in-memory objects change status here; no database write or EventBus
                // post follows.
                uploadTask.uploadStatus = 1
            } else {
                uploadTask.uploadStatus = TransferState2.statePausing
            }
            synchronized(this@OKUploadDataManager.pendingTasks) {
                this@OKUploadDataManager.pendingTasks.add(uploadTask)
            }
        }
        // 按创建时间升序排序（FIFO）
        synchronized(this@OKUploadDataManager.pendingTasks) {
            if (this@OKUploadDataManager.pendingTasks.size > 1) {
                // CreateTimeComparator orders ascending, e.g. createTimes 30, 10, 20 become 10,
                // 20, 30.
                this@OKUploadDataManager.pendingTasks.sortWith(CreateTimeComparator())
            }
        }

        // Listener callbacks run on the main thread and iterate whatever the pending queue holds
        // when the block runs.
        ThreadUtils.runOnUiThread {
            for (it in this@OKUploadDataManager.pendingTasks) {
                for (listener in listeners) {
                    listener.onTaskQueued(it)
                }
            }
        }

        // 针对未连接网络时不开启上传任务
        if (!NetworkUtils.isConnected()) return
        // The task objects were given status 1 above, so countRunningTasks only sees tasks already
        // at status 2.
        drainPendingTasks(cb = { tasksToRun->
            LogUtils.eTag(TAG, "init 恢复上传：" + tasksToRun.size)
            // 恢复任务
            for (task in tasksToRun) {
                LogUtils.eTag(
                    TAG,
                    "恢复上传: s3Id=" + task.s3Id + ", uploadId=" + task.uploadId
                )
                this.resumeOrStartUpload(task)
            }
        })
    }

    /**
     * 批量删除待上传任务
     */
    fun removePendingTasks(uploadTasks: List<UploadTask>) {
        try {
            synchronized(pendingTasks) { pendingTasks.removeAll(uploadTasks) }
        } catch (_: Throwable) {
        }
    }

    /**
     * 行为型，利用回调处理剩余等待任务，业务逻辑交给调用者
     */
    fun drainPendingTasks(cb: (List<UploadTask>) -> Unit) {
        // 检查上传数量是否小于最大并发数量，如果小于，则开始新的等待任务
        val availableTasksCount = 3 - countRunningTasks()
        // With 1 running task, two pending tasks are taken; with 3 or more running, nothing is
        // taken and cb is not invoked.
        if (availableTasksCount > 0) {
            // 开始执行可处理的任务
            val tasksToRun = takePendingTasks(availableTasksCount)
            // cb can receive an empty list when the queue is empty.
            cb.invoke(tasksToRun)
        }
    }

    // 获取当前正在执行的任务数量
    fun countRunningTasks(): Int {
        // Counts status 2 across all held tasks, including any backup tasks added through addTask.
        return tasks.toMutableList().count { task -> task.uploadStatus == 2 }
    }

    fun findTaskByCreateTime(createTime: Long): UploadTask? {
        return tasks.toMutableList().find { it.createTime == createTime }
    }

    fun findTaskByUploadId(uploadId: Int): UploadTask? {
        return tasks.toMutableList().find { it.uploadId == uploadId }
    }

    /**
     * 保存任务到数据库
     */
    suspend fun saveTasksToDb(tasks: List<UploadTask>) {
        // Runs in the caller's coroutine context; no dispatcher switch happens here.
        XDMDataBase.uploadTaskDao().updateTasks(tasks)
    }

    fun insertUploadTaskToDb(task: UploadTask) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.uploadTaskDao().insert(task)
        }
    }

    fun clearAllTasks() {
        synchronized(tasks) {
            // Only memory is cleared; database rows stay and are loaded again by the next init.
            tasks.clear()
        }
        clearPendingTasks()
    }

    /**
     * 检查上传任务优先级
     */
    fun checkUploadPriority() {
        val uploadingTasks = OkBackupDataManager.instance.getUploadingTasks()
        val waitingTasks = getWaitingOrRunningTasks()

        // The concurrency limit of 3 shared by user and backup uploads. For example, 2 user tasks
        // make the check below read 2 > 3 - backup count.
        val maxRunningTasks: Int = 3
        // Example: 3 user tasks and 2 backup uploads give 3 > 3 - 2, and canCancelCount = min(2, 3
        // + 2 - 3) = 2. With 2 user tasks and 2 backup uploads, the result is min(2, 1) = 1.
        if (waitingTasks.size > maxRunningTasks - uploadingTasks.size) {
            LogUtils.eTag(
                TAG,
                "checkUploadPriority: 上传任务优先级, " +
                        "uploadWaitingAndRunningList=" + waitingTasks.size +
                        ", backUpRunningList=" + uploadingTasks.size
            )

            val canCancelCount: Int =
                min(
                    uploadingTasks.size,
                    waitingTasks.size + uploadingTasks.size - 3
                )

            // The pause request is posted to the UI thread, so this method returns before backups
            // are paused.
            ThreadUtils.runOnUiThread { OkBackupRepository.needPauseByUpload(canCancelCount) }
        }
    }

    private class CreateTimeComparator : Comparator<UploadTask> {
        override fun compare(o1: UploadTask, o2: UploadTask): Int {
            return o1.createTime.compareTo(o2.createTime)
        }
    }

    companion object {
        const val TAG: String = "上传-OKUploadDataManager"
        /**
         * Synchronized lazy initialization creates exactly one manager even when first accessed
         * from several threads.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OKUploadDataManager()
        }
        val instance: OKUploadDataManager by instanceLazy
    }

}
