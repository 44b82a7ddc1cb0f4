/*
 * Drives the segment downloads of one m3u8 parent task through OkDownload and folds their results
 * into the parent. Segment URLs come from the parent's record file in batches of at most 100; each
 * becomes a TsDownLoadTask that is stored in the database and held in downloadList and
 * downloadQueue. resumeTs starts waiting tasks up to the source's running limit. Each end callback
 * goes through updateTaskState, which updates progress and may call resumeTs again, so the queue
 * drains itself. Once the queue is empty, checkQueueAndFinish applies the 5% failure tolerance and
 * either hands off to DownloadM3U8FileDealManager or fails the parent.
 */
package com.quatelin.download.core.m3u8

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.CustomDownLoadTask
import com.fs.room.bean.TsDownLoadTask
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.cause.EndCause
import com.quatelin.download.core.manager.DownloadDataManager
import com.quatelin.download.core.manager.DownloadListenerManager
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.download.core.manager.MediaUtil
import com.quatelin.libbase.base.BaseApplication
import app.common.ext.AppGlobals
import app.common.ext.getStringSafe
import download.DownloadUtils
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import router.CommonRouter
import com.liulishuo.okdownload.SpeedCalculator
import status.DownloadStatusHelper
import download2.DownloadStorage
import app.common.ext.formatFileSize

/**
 * One instance serves one parent task. Both task sets are CopyOnWriteArraySet, whose iterators
 * walk a snapshot, so the forEach loops here do not fail when callbacks add or remove tasks at the
 * same time.
 */
class DownloadTsQueueControl(private val parentTask: CustomDownLoadTask) {

    // 已下载的总大小
    private var currentOffset: Long = -1

    /**
     * Running total and time at the last published speed sample; updateProgress measures speed
     * from the bytes added since these were set, and lastSpeedTime stays 0 until onInfoReady first
     * sets it.
     */
    private var lastSpeedOffset: Long = 0
    private var lastSpeedTime = 0L

    // 当前下载任务，ts
    private val downloadList = CopyOnWriteArraySet<TsDownLoadTask>()

    /**
     * Holds tasks that have not yet ended. updateTaskState removes a task from here on every end,
     * while downloadList keeps it until its status counts as completed; checkQueueAndFinish treats
     * an empty queue as the end of the whole download.
     */
    private val downloadQueue = CopyOnWriteArraySet<TsDownLoadTask>()

    // ts 地址列表，分批加入下载队列
    private var tsUrls: List<String>? = ArrayList()

    /**
     * Highest tsIndex started so far; startTask only ever raises it, and shouldLoadNextBatch uses
     * it to decide when to load more URLs.
     */
    var currentIndex = 0

    /**
     * True while an addDownloadTask batch load is pending, so shouldLoadNextBatch does not trigger
     * a second, overlapping load.
     */
    private var isTaskNext = false

    /**
     * The argument is one task's byte count, added to the running total. At most about once a
     * second the total and a speed string are written to the parent and the database. Example: if
     * the total grew by 2,000,000 bytes over 1,250 ms since the last sample, speed is 2,000,000 /
     * 1,250 × 1000 = 1,600,000 bytes per second.
     */
    private fun updateProgress(currentOffset: Long) {

        // Bytes from tasks that end after the parent has left the downloading state are dropped,
        // so the stored offset is left as it was.
        if (!DownloadStatusHelper.isDownloading(parentTask.downloadStatus)) {
            return
        }

        // -1 marks the first call: the total is seeded from the offset already saved on the
        // parent, so a resumed download counts on from it.
        if (this.currentOffset == -1L) {
            this.currentOffset = parentTask.currentOffset
            lastSpeedOffset = this.currentOffset
        }

        // diff is taken from the new total before it is stored, measured against the total at the
        // previous published sample.
        val diff = (this.currentOffset + currentOffset) - lastSpeedOffset
        this.currentOffset += currentOffset

        val currentHotTime = System.currentTimeMillis() - lastSpeedTime
        // Calls less than 1000 ms after the last sample only add to the total; their bytes show up
        // in the speed of a later call.
        if (currentHotTime > 1000) {
            val speed = if (diff > 0) {
                ((diff.toFloat() / currentHotTime) * 1000).toLong()
            } else {
                // A zero or negative diff reports a speed of 0.
                0
            }

            parentTask.coverSpeed = "${speed.formatFileSize(true)}/s"
            parentTask.currentOffset = this.currentOffset
            DownloadDataManager.updateDownInfoToDb(parentTask)
            DownloadListenerManager.notifyTaskRemoved(parentTask)
            // The sample point moves only when a value is published, so the next speed covers
            // every byte since this one.
            lastSpeedOffset = this.currentOffset
            lastSpeedTime = System.currentTimeMillis()
        }
    }

    /**
     * 重新添加ts下载任务，可能会多次调用
     */
    fun addDownloadTask() {

        // Set before the coroutine starts, so shouldLoadNextBatch sees the load as pending
        // straight away; it is cleared once the batch is fully queued.
        isTaskNext = true

        BaseApplication.applicationScope.launch(Dispatchers.IO) {


            // The record file is read only while the cached list is null or empty; later calls
            // reuse the list.
            if (tsUrls.isNullOrEmpty()) {
                tsUrls = DownloadDataManager.readTsRecordFile(parentTask)
            }

            if (tsUrls.isNullOrEmpty()) {
                return@launch
            }

            // currentTsMaxPosition is one past the last URL already queued; once it reaches the
            // list size there is nothing left to add.
            if (parentTask.currentTsMaxPosition >= tsUrls!!.size) {
                return@launch
            }

            LogUtils.dTag("my_ts_log", "maxPosition:${parentTask.currentTsMaxPosition}")

            val maxPosition = parentTask.currentTsMaxPosition

            // 每批最多加入 100 条
            val subTsList = if (maxPosition + 100 >= tsUrls!!.size) {
                // Example: with 250 URLs and maxPosition 200, 200 + 100 >= 250, so the last 50
                // URLs (indexes 200–249) are taken and the position becomes 250.
                parentTask.currentTsMaxPosition = tsUrls!!.size
                tsUrls!!.drop(maxPosition).take(tsUrls!!.size - maxPosition)
            } else {
                // Otherwise exactly 100 are taken; e.g. maxPosition 100 takes indexes 100–199 and
                // stores 200. The position is saved before the tasks are created.
                parentTask.currentTsMaxPosition = maxPosition + 100
                tsUrls!!.drop(maxPosition).take(100)
            }


            // Segments are saved in the directory of the parent's local path; a path with no
            // parent directory gives an empty string.
            val saveFile = File(parentTask.localPath)
            // maxPosition + i is the segment's absolute index in the URL list, which startTask
            // also uses to name its file. Tasks go into both sets here but are not started.
            subTsList.forEachIndexed { i, url ->
                val tsTask = DownloadTsDataManager
                    .createTsTask(parentTask, url, maxPosition + i, saveFile.parent ?: "")
                addToQueue(tsTask)
                // Each task is inserted into the database as soon as it is queued.
                XDMDataBase.tsDownloadTaskDao().insert(tsTask)
            }

            LogUtils.dTag("my_ts_log", "逐步增加下载队列,当前队列大小:${downloadList.size}")
            isTaskNext = false
        }
    }

    /**
     * Only tasks in status 9 have a running OkDownload; each one is cancelled and its breakpoint
     * record removed from OkDownload's store. Every tracked task is then marked 12.
     */
    fun deleteAllTsTask(isDeleteFile: Boolean) {
        downloadList.forEach {
            when (it.downloadStatus) {
                // 下载中
                9 -> {
                    if (it.okDownloadId != -1) {
                        DownloadManager.cancelOkDownload(it.okDownloadId)
                        OkDownload.with().breakpointStore().remove(it.okDownloadId)
                    }
                }
            }
            // 已删除
            it.downloadStatus = 12
        }

        // The status changes are saved on the IO dispatcher. With isDeleteFile, the whole
        // directory holding the parent file is deleted, which is where the segment files were
        // written.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            DownloadTsDataManager.insertTsTasks(downloadList.toMutableList())
            if (isDeleteFile) {

                val file = File(parentTask.localPath)
                FileUtils.delete(file.parent)
            }
        }
    }

    /**
     * 添加ts任务
     */

    fun addTsTask(tsDownLoadTask: TsDownLoadTask, isQueueTask: Boolean = false) {
        // The task is queued, and it starts at once only if fewer tasks are downloading than the
        // source's limit; otherwise resumeTs starts it later. isQueueTask true keeps it out of
        // downloadList.
        addToQueue(tsDownLoadTask, isQueueTask)
        val runningSize = getRunningSize()
        if (runningSize < DownloadStorage.maxRunningCount(parentTask.sourceLink)) {
            tsDownLoadTask.downloadStatus = 4
            startTask(tsDownLoadTask)
        }

        // The task is saved whether or not it started.
        DownloadTsDataManager.insertTsInfoToDb(tsDownLoadTask)
    }


    /**
     * Fills the free running slots from the queue in iteration order, then checks whether the
     * queue has drained.
     */
    fun resumeTs() {

        // A stopped parent starts nothing and is not finished here either.
        if (DownloadStatusHelper.isStopped(parentTask.downloadStatus)) {
            return
        }

        var nextTask = nextTaskInQueue()
        // Setting status 4 before startTask takes the task out of nextTaskInQueue's status-3
        // filter, so the loop never picks the same task twice. startTask then sets status 9, which
        // getRunningSize counts on the next check.
        while (getRunningSize() < DownloadStorage.maxRunningCount(parentTask.sourceLink) && nextTask != null) {
            nextTask.downloadStatus = 4
            startTask(nextTask)
            nextTask = nextTaskInQueue()
        }
        // Runs on every call, so the call that follows the last queued task's end finishes the
        // parent here.
        checkQueueAndFinish()
    }


    private fun dispatchError(
        task: TsDownLoadTask,
        queueControl: DownloadTsQueueControl,
        okTask: DownloadTask,
        cause: Exception?
    ) {
        // Routes a failure by URI kind: a failed segment-URI or key-URI task fails the whole
        // parent at once, while a plain ts task is tolerated up to the failure limit.
        when {
            task.isSegmentUri -> {
                queueControl.onSegmentFailed(task, okTask, cause)
            }

            task.isKeyUri -> {
                queueControl.onKeyFailed(task, okTask, cause)
            }

            else -> {
                queueControl.onTsFailed(task, okTask, cause)
            }
        }
    }

    // key下载失败
    private fun onKeyFailed(
        task: TsDownLoadTask,
        okTask: DownloadTask,
        realCause: Exception?
    ) {
        // Both the task and the parent get status 0, and the parent records whether DownloadUtils
        // treats the cause as non-retry.
        task.downloadStatus = 0
        parentTask.downloadStatus = 0
        parentTask.putIsBadLink(DownloadUtils.isNonRetryException(realCause))
        // updateTaskState runs with isNext false, so no other segment is started before the parent
        // is finished.
        updateTaskState(task, okTask)
        finishParent()
        DownloadManager.reportFailure(
            listOf(parentTask),
            "key下载失败,msg:${realCause}"
        )
    }

    // segment下载失败
    private fun onSegmentFailed(
        task: TsDownLoadTask,
        okTask: DownloadTask,
        realCause: Exception?
    ) {
        // Handled like a key failure, with its own failure message.
        task.downloadStatus = 0
        parentTask.downloadStatus = 0
        parentTask.putIsBadLink(DownloadUtils.isNonRetryException(realCause))
        updateTaskState(task, okTask)
        finishParent()
        DownloadManager.reportFailure(
            listOf(parentTask),
            "segment下载失败,msg:${realCause}"
        )
    }

    // ts下载失败
    private fun onTsFailed(
        task: TsDownLoadTask,
        okTask: DownloadTask,
        realCause: Exception?
    ) {
        task.downloadStatus = 0
        // The task is already status 0 here, so isAllowFail counts it among the failures.
        val isNext = isAllowFail()
        LogUtils.dTag("download_test", "ts任务失败,是否继续下一条:${isNext}")
        // Within the tolerance, updateTaskState resumes the queue so the other segments keep
        // going.
        updateTaskState(task, okTask, isNext)
        // 当前失败没超过容错范围时, 继续下载其他ts
        if (!isNext && parentTask.downloadStatus != 0) {
            parentTask.downloadStatus = 0
            parentTask.putIsBadLink(DownloadUtils.isNonRetryException(realCause))
            DownloadManager.reportFailure(
                listOf(parentTask),
                "超过了最大失败数导致任务失败:${realCause}"
            )
            finishParent()
        }
    }

    private fun onConnected(
        task: DownloadTask,
        connectionCount: Int,
        headerMapFields: Map<*, *>
    ) {

    }

    private fun onInfoReady(
        tsTask: TsDownLoadTask,
        queueControl: DownloadTsQueueControl,
        okTask: DownloadTask,
        info: Any,
        fromBreakpoint: Boolean,
        model: Any
    ) {
        // Passes the OkDownload id and its info to DownloadTsDataManager for this segment task.
        DownloadTsDataManager.updateFromDownloadTask(
            tsDownLoadTask = tsTask,
            downloadTask = okTask,
            okDownloadId = okTask.id
        )
        LogUtils.dTag(
            TAG,
            """
                    onInfoReadyWithSpeed:
                    taskId: ${okTask.id}
                    task文件大小: ${okTask.info?.totalLength}
                    文件已下载: ${okTask.info?.totalOffset}
                    文件名: ${okTask.info?.filename}
                    文件地址: ${okTask.info?.file?.absolutePath}
                    download获取的文件名: ${okTask.filename}
                    """.trimIndent()
        )
        // The first segment to report info starts the speed clock; later segments leave it as it
        // is.
        if (queueControl.lastSpeedTime == 0L) {
            queueControl.lastSpeedTime = System.currentTimeMillis()
        }
    }

    private fun onProgress(
        okTask: DownloadTask,
        increaseBytes: Long,
        speed: SpeedCalculator
    ) {

        // Only logs. Byte totals reach the parent only when a task ends, through updateProgress.
        LogUtils.dTag(
            "progress_test",
            """
                    onInfoReadyWithSpeed:
                    taskId: ${okTask.id}
                    task文件大小: ${okTask.info?.totalLength}
                    文件已下载: ${okTask.info?.totalOffset}
                    文件名: ${okTask.info?.filename}
                    文件地址: ${okTask.info?.file?.absolutePath}
                    下载速度:${speed.speed()}
                    download获取的文件名: ${okTask.filename}
                    """.trimIndent()
        )
    }

    // 任务开始
    private fun onTaskStart(
        queueControl: DownloadTsQueueControl,
        tsTask: TsDownLoadTask,
        it: DownloadTask
    ) {
        LogUtils.dTag(
            TAG, """
                    onTaskStart:
                    url: ${it.url}
                    taskId: ${it.id}
                    task文件大小: ${it.info?.totalLength}
                    文件已下载: ${it.info?.totalOffset}
                    文件名: ${it.info?.filename}
                    文件地址: ${it.info?.file?.absolutePath}
                    """.trimIndent()
        )

        // If free space is not above 500 MB, checkDiskSpace flags the parent and cancels this
        // download; onTaskEnd then gets CANCELED with isErrorByDisk set and fails the parent with
        // status 7.
        queueControl.checkDiskSpace(it, tsTask)
    }

    // 任务结束
    private fun onTaskEnd(
        tsTask: TsDownLoadTask,
        queueControl: DownloadTsQueueControl,
        it: DownloadTask,
        cause: EndCause,
        realCause: Exception?,
        report: SpeedCalculator
    ) {
        // The id is cleared first, because the task no longer has a running download for
        // cancelQueue or deleteAllTsTask to cancel.
        tsTask.okDownloadId = -1

        when (cause) {
            EndCause.COMPLETED -> {
                tsTask.downloadStatus = 1
                // Only the first ts segment of an unencrypted stream is probed for resolution.
                if (tsTask.tsIndex == 0 && tsTask.isTsTask() && !queueControl.parentTask.hasEncryption()) {
                    MediaUtil.fillTsResolution(queueControl.parentTask, tsTask.localPath)
                }

                // When the parent has no total size yet, it is estimated as this segment's length
                // times the segment count; e.g. 1,500,000 bytes × 400 segments = 600,000,000
                // bytes.
                if (queueControl.parentTask.totalLength <= 0L) {
                    queueControl.parentTask.totalLength =
                        (it.info?.totalLength ?: 0L) * (queueControl.parentTask.segmentCount)
                }

                // isNext true lets updateTaskState start the next waiting segment.
                queueControl.updateTaskState(tsTask, it, true)
            }

            EndCause.CANCELED -> {

                // A cancel caused by checkDiskSpace fails the parent with status 7. The flag is
                // reset afterwards, so a later cancel is not read as a disk failure.
                if (queueControl.parentTask.isErrorByDisk) {
                    queueControl.onParentFailed(
                        tsTask,
                        it,
                        7,
                        "磁盘空间不足"
                    )
                    queueControl.parentTask.isErrorByDisk = false
                } else {
                    // 7: 磁盘空间不足
                    if (tsTask.downloadStatus != 7) {
                        tsTask.downloadStatus = 2
                        queueControl.updateTaskState(tsTask, it, false)
                    } else {
                        queueControl.onParentFailed(
                            tsTask,
                            it,
                            7,
                            "磁盘空间不足"
                        )
                    }
                }
            }

            else -> {

                // Kept in a lambda because two branches below run the same failure routing.
                val taskDownloadFail = {
                    dispatchError(
                        tsTask,
                        queueControl,
                        it,
                        realCause
                    )
                }

                // A network error with no connection fails the whole parent with status 6 instead
                // of counting against the segment tolerance. With a connection, it goes through
                // dispatchError like any other error.
                if (DownloadUtils.isNetworkException(realCause)) {

                    if (!NetworkUtils.isConnected()) {
                        LogUtils.dTag("download_test", "当前无网")
                        queueControl.onParentFailed(tsTask, it, 6, "网络未连接")
                    } else {
                        LogUtils.dTag("download_test", "当前有网")
                        taskDownloadFail()
                    }

                } else {
                    taskDownloadFail()
                }
            }
        }

        LogUtils.dTag(TAG, "onTaskEnd,cause:${cause},realCause:$realCause")
    }

    private fun updateTaskState(
        task: TsDownLoadTask,
        downloadTask: DownloadTask,
        isNext: Boolean = false
    ) {

        // The task always leaves the queue, but it leaves downloadList only when completed, so
        // failed and stopped tasks stay there for isAllowFail, getRunningSize and
        // restoreUnfinished.
        removeFromQueue(task)
        if (DownloadStatusHelper.isCompleted(task.downloadStatus)) {
            removeFromList(task)
        }

        DownloadTsDataManager.updateFromDownloadTask(
            tsDownLoadTask = task,
            downloadTask = downloadTask
        )

        // current 总下载数据
        updateProgress(task.currentOffset)

        // The queue moves on only with isNext. If the m3u8 is no longer readable, the parent fails
        // with status 0 instead, and resumeTs is skipped once the parent has left the downloading
        // state.
        if (isNext) {
            if (DownloadUtils.isM3u8Readable(parentTask)) {
                if (DownloadStatusHelper.isDownloading(parentTask.downloadStatus)) {
                    resumeTs()
                }
            } else {
                LogUtils.dTag("net_log", "设置父类失败")
                parentTask.downloadStatus = 0
                finishParent()

            }
        }
    }

    /**
     * Every call saves the parent, notifies listeners and calls DownloadManager.removeAndRefill.
     * The success report and the cleared downloadList happen only for status 1, and the snack
     * message appears only when vipEnabled is false.
     */
    fun finishParent() {
        DownloadDataManager.updateDownInfoToDb(parentTask)
        DownloadListenerManager.notifyTaskRemoved(parentTask)
        DownloadManager.removeAndRefill(parentTask)
        if (parentTask.downloadStatus == 1) {
            downloadList.clear()


            DownloadManager.reportSuccess(parentTask)
            if (!AppGlobals.vipEnabled) {

                CommonRouter.showSnack(getStringSafe(com.quatelin.libresource.R.string.str_toast_download_success), 0)
            }
        }
    }

    private fun onParentFailed(
        task: TsDownLoadTask,
        downloadTask: DownloadTask,
        downloadStatus: Int,
        msg: String
    ) {
        // The earlier status decides whether to finish: if the parent already had this failure
        // status, finishParent is not repeated, though the failure is still reported and the task
        // still updated.
        val before = parentTask.downloadStatus
        task.downloadStatus = downloadStatus
        parentTask.downloadStatus = downloadStatus
        DownloadManager.reportFailure(listOf(parentTask), msg)
        LogUtils.dTag("download_test", "设置父任务失败")
        updateTaskState(task, downloadTask)
        if (before != downloadStatus) {
            finishParent()
        }
    }

    private fun checkDiskSpaceAndCancel(
        okTask: DownloadTask,
        tsTask: TsDownLoadTask
    ) {
        // 剩余空间需大于 500MB
        if (!DownloadUtils.checkFreeSpace(524288000L)) {
            tsTask.downloadStatus = 7
            DownloadManager.cancelOkDownload(okTask.id)
        }
    }

    private fun checkDiskSpace(
        okTask: DownloadTask,
        tsTask: TsDownLoadTask
    ) {
        // 剩余空间需大于 500MB
        if (!DownloadUtils.hasFreeSpace(524288000L)) {
            // The flag, not the task status, carries the reason to onTaskEnd, because the cancel
            // comes back later as a CANCELED end.
            parentTask.isErrorByDisk = true
            DownloadManager.cancelOkDownload(okTask.id)
        }
    }

    /**
     * Counts status-0 tasks still in downloadList against 5% of segmentCount, rounded down.
     * Example: 40 segments give a limit of 2, so a third failure returns false; with fewer than 20
     * segments the limit is 0, so any failure returns false.
     */
    private fun isAllowFail(): Boolean {
        val tsTotal = parentTask.segmentCount
        // 允许 5% 的 ts 失败
        val maxFailCount = (tsTotal * 0.05).toInt()

        var failCount = 0
        downloadList.forEach {
            if (it.downloadStatus == 0) {
                failCount++
            }

            // Counting stops as soon as the limit is passed, so the log below runs only within the
            // tolerance.
            if (failCount > maxFailCount) {
                return false
            }
        }

        LogUtils.dTag(
            "download_test",
            "当前下载完成情况,ts总片段:${tsTotal},ts下载失败数量:${failCount},ts可失败数量:${maxFailCount}"
        )
        return failCount <= maxFailCount
    }

    private fun getRunningSize(): Int {
        var runningCount = 0
        // Only downloadList is scanned, so tasks added with isQueueTask true and absent from it do
        // not take a running slot.
        downloadList.forEach {
            if (DownloadStatusHelper.isDownloading(it.downloadStatus)) {
                runningCount++
            }
        }

        LogUtils.dTag("test_log", "runningSize:${runningCount}")
        return runningCount
    }

    private fun addToQueue(tsTask: TsDownLoadTask, isQueueTask: Boolean = false) {
        // isQueueTask true adds the task to the queue only, for tasks already tracked in
        // downloadList such as those retried by retryTask. As sets, both ignore a task that is
        // already present.
        if (!isQueueTask) {
            downloadList.add(tsTask)
        }
        downloadQueue.add(tsTask)
    }

    private fun removeFromList(task: TsDownLoadTask) {
        // runCatching discards any exception thrown by the removal.
        runCatching {
            downloadList.remove(task)
        }
    }

    private fun removeFromQueue(task: TsDownLoadTask) {
        runCatching {
            downloadQueue.remove(task)
        }
    }

    private fun nextTaskInQueue(): TsDownLoadTask? {
        // Returns the first status-3 task in insertion order, which CopyOnWriteArraySet keeps, or
        // null when no task is waiting.
        downloadQueue.forEach {
            // 3: 等待下载
            if (it.downloadStatus == 3) {
                return it
            }
        }

        return null
    }

    private fun startTask(tsTask: TsDownLoadTask) {
        // A task the helper treats as stopped is not started.
        if (DownloadStatusHelper.isStopped(tsTask.downloadStatus)) {
            return
        }

        LogUtils.dTag("test_Log","running:${tsTask.tsIndex}")

        // Tracks the furthest index started, then may start the next batch load; that load runs in
        // the background while this task is enqueued.
        if (tsTask.tsIndex >= 0 && currentIndex < tsTask.tsIndex) {
            currentIndex = tsTask.tsIndex
        }

        if (shouldLoadNextBatch()) {
            addDownloadTask()
        }

        // Status 9 is set before enqueueing, so getRunningSize counts this task straight away.
        tsTask.downloadStatus = 9
        val file = File(tsTask.saveDir)
        // Progress callbacks arrive at most every 3000 ms, and a file already complete on disk is
        // downloaded again rather than passed.
        val builder = DownloadTask.Builder(tsTask.url, file)
            .setMinIntervalMillisCallbackProcess(3000)
            .setPassIfAlreadyCompleted(false)
        // The file name comes from the URI kind and the segment index, so each index maps to its
        // own file in the shared directory.
        if (tsTask.isSegmentUri) {
            builder.setFilename(DownloadUtils.buildMapFileName(tsTask.url, tsTask.tsIndex))
        } else if (tsTask.isKeyUri) {
            builder.setFilename(DownloadUtils.buildKeyFileName(tsTask.url, tsTask.tsIndex))
        } else {
            builder.setFilename(DownloadUtils.buildTsFileName(tsTask.url, tsTask.tsIndex))
        }
        DownloadManager.applyHeaders(parentTask, builder)
        val downloadTask = builder.build()

        downloadTask?.run {
            // The tag marks the download as part of an m3u8 job for DownloadManager.
            addTag(DownloadManager.TAG_KEY_M3U8, true)
            // Each callback forwards to a private handler with this segment task bound in; the end
            // callback is what moves the queue forward.
            enqueue4WithSpeed(
                {
                    onTaskStart(this@DownloadTsQueueControl, tsTask, it)
                },
                { task, blockCount, headerMapFields ->
                    onConnected(task, blockCount, headerMapFields)
                },
                null,
                { it, model, breakOverModify, listener4Model ->
                    onInfoReady(
                        tsTask,
                        this@DownloadTsQueueControl,
                        it,
                        model,
                        breakOverModify,
                        listener4Model
                    )
                },
                null,
                { it, increaseBytes, speed ->
                    onProgress(it, increaseBytes, speed)
                },
                null,
                {
                    // 每个ts返回
                        task, cause, realCause, report ->
                    onTaskEnd(tsTask, this@DownloadTsQueueControl, task, cause, realCause, report)
                }
            )
        }
    }

    /**
     * 检查待下载队列中已将所有下载任务完成，为空时则代表整个下载任务已完成。
     */
    private fun checkQueueAndFinish() {
        // The offset is copied to the parent before deciding. Within the tolerance, status 11 is
        // saved and broadcast before finishM3u8 rewrites the local m3u8; too many failures end the
        // parent with status 0.
        val finish = downloadQueue.isEmpty()
        if (finish) {
            parentTask.currentOffset = currentOffset

            val downloadNext = isAllowFail()
            if (downloadNext) {
                parentTask.downloadStatus = 11
                DownloadDataManager.updateDownInfoToDb(parentTask)
                DownloadListenerManager.notifyTaskRemoved(parentTask)
                finishM3u8()
            } else {
                parentTask.downloadStatus = 0
                finishParent()
            }
        }
    }

    /**
     * 乱序下载 需将队列中未完成的下载任务全部进行一次下载
     */
    private fun retryDownloadQueue() {
        // Walks every queued task, starting it while slots are free, and saves each one whether it
        // started or not.
        if (!downloadQueue.isEmpty()) {
            downloadQueue.forEach { task ->
                val runningSize = getRunningSize()
                if (runningSize < DownloadStorage.maxRunningCount(parentTask.sourceLink)) {
                    task.downloadStatus = 4
                    startTask(task)
                }
                DownloadTsDataManager.insertTsInfoToDb(task)
            }
        }
    }

    /**
     * 设置下载对象
     */
    fun replaceDownloadList(list: List<TsDownLoadTask>) {
        // Replaces the tracked tasks wholesale; the queue is left alone and nothing is started.
        downloadList.clear()
        downloadList.addAll(list)
    }

    /**
     * 复制当前下载队列至列队中。
     */
    fun replaceQueue(list: List<TsDownLoadTask>) {
        // Replaces the queue wholesale without starting anything; resumeTs or retryDownloadQueue
        // must run afterwards.
        downloadQueue.clear()
        downloadQueue.addAll(list)
    }

    /**
     * 取消下载队列中的所有任务
     */
    fun cancelQueue() {
        // Only status-9 tasks with a known OkDownload id have a download to cancel. Every queued
        // task is then marked 2 and saved, and the queue is emptied while downloadList keeps its
        // entries.
        downloadQueue.forEach { task ->
            when (task.downloadStatus) {
                // 下载中
                9 -> {
                    if (task.okDownloadId != -1) {
                        DownloadManager.cancelOkDownload(task.okDownloadId)
                    }
                }
            }
            task.downloadStatus = 2
            DownloadTsDataManager.updateDownInfoToDb(task)
        }
        downloadQueue.clear()
    }

    /**
     * ts列表中未下载的任务，恢复下载状态
     */
    fun restoreUnfinished() {
        // Stopped or failed tasks are retried in segment order, so lower indexes get the free
        // slots first.
        val restoreList = downloadList.filter { DownloadStatusHelper.isStopped(it.downloadStatus) || DownloadStatusHelper.isFailed(it.downloadStatus) }
            .sortedBy { it.tsIndex }
        restoreList.forEach {
            retryTask(it)
        }

        // With nothing to restore, a parent whose local path contains the fixed marker name goes
        // straight to m3u8 finishing; any other parent retries whatever is still queued.
        if (restoreList.isEmpty()) {
            if (parentTask.localPath.contains("0__change_fail.m3u8")) {
                finishM3u8()
            } else {
                retryDownloadQueue()
            }
        }
    }

    /**
     * 重试下载
     */
    private fun retryTask(it: TsDownLoadTask) {
        // Only statuses that canRetry accepts are touched: the task starts now if a slot is free,
        // or else gets status 3 so nextTaskInQueue picks it later. It goes into the queue only,
        // since it is already in downloadList.
        if (DownloadStatusHelper.canRetry(it.downloadStatus)) {
            if (getRunningSize() < DownloadStorage.maxRunningCount(parentTask.sourceLink)) {
                it.downloadStatus = 4
                startTask(it)
            } else {
                it.downloadStatus = 3
            }
            addToQueue(it, true)
            DownloadTsDataManager.updateDownInfoToDb(it)
        }
    }

    private fun finishM3u8() {
        // Passes the parent and this controller to DownloadM3U8FileDealManager, which rewrites the
        // local m3u8 file.
        DownloadM3U8FileDealManager(parentTask, this)
            .changeLocalM3U8File()
    }

    /**
     * Loads more once the current index is in the upper half of its hundred, the recorded position
     * is below the next boundary plus 100, that value fits within segmentCount rounded up to a
     * hundred, and no load is pending. Example: currentIndex 150, segmentCount 450, position 200:
     * 150 % 100 = 50; (1 + 1) × 100 + 100 = 300; 200 < 300 and 300 <= 500, so it returns true.
     */
    fun shouldLoadNextBatch(): Boolean {

        // Second example: currentIndex 149 gives 49 < 50, so it returns false whatever the other
        // values are; with position already 300 and currentIndex 150, 300 < 300 fails too.
        LogUtils.dTag(
            "my_ts_log",
            "currentIndex: $currentIndex, position: ${currentIndex % 100}, currentMaxPosition: ${((currentIndex / 100) + 1) * 100}, recordMax: ${parentTask.currentTsMaxPosition},maxPosition:${(parentTask.segmentCount / 100 + 1) * 100},downloadListSize: ${downloadList.size}, tsTotal: ${parentTask.segmentCount}, isTaskNext: $isTaskNext"
        )

        // 存入下载队列的ts标号，需大于 (currentIndex / 100 + 1) * 100,小于最大(parentTask.segmentCount)再乘100
        return currentIndex % 100 >= 50 && parentTask.currentTsMaxPosition < ((currentIndex / 100) + 1) * 100 + 100 && ((currentIndex / 100) + 1) * 100 + 100 <= (parentTask.segmentCount / 100 + 1) * 100 && !isTaskNext
    }

    companion object {
        /**
         * Log tag used by the task start, info and end handlers.
         */
        const val TAG = "DownloadTsQueueControl"
        const val DOWNLOAD_TEST_TAG = "download_test"
    }
}
