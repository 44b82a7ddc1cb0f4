/*
 * Sends a server transcode request for a download task while a coroutine fakes a rising
 * percentage, then starts the real download with the returned URL. Both maps hold jobs keyed by
 * fileId. postTransCode cancels any earlier jobs for that fileId before launching new ones, so
 * repeat calls replace jobs instead of stacking them. On success the fake progress stops, the
 * percent is set to 100 and the download starts 500 ms later. A failure or exception stops the
 * fake progress and reports the failure.
 */
package com.quatelin.download.core.manager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.TransBean
import com.quatelin.libhttp.http.globalLaunchAndCollect
import app.eventpoint.EventPointReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//这里模拟转码进度
object TransCodeUtil {

    /**
     * Entries leave this map only through cancelJobs; success and failure cancel the job but keep
     * its entry.
     */
    val progressJobs by lazy { hashMapOf<Int, Job>() }

    val transJobs by lazy { hashMapOf<Int, Job>() }

    fun postTransCode(task: CustomDownLoadTask) {
        // A zero or negative fileId is reported at once and nothing is launched.
        if (task.fileId <= 0) {
            reportTransFailure(task, -1, "fileId参数为空")
            return
        }
        LogUtils.wTag("oldpan", "postTransCode: 开始视频转码 ${task.fileId}")
        cancelJobs(task.fileId) //如果不存在就忽略 存在就移除
        task.downloadStatus = 102 //正在视频转码
        transJobs[task.fileId] = globalLaunchAndCollect({
            OkRepository.transcode(task.fileId)
        }) {
            setOnSuccess { onTransCodeSuccess(task, it) }
            setOnFailure { code, message -> onTransCodeFailure(task, code, message) }
            setOnException { onTransCodeError(task, it) }
        }
        // Starts after the request is launched, so the request and the fake progress run at the
        // same time.
        startTransProgress(task)
    }

    private fun onTransCodeSuccess(task: CustomDownLoadTask, transBean: TransBean?) {
        LogUtils.wTag("oldpan", "postTransCode: 视频转码成功 ${task.fileId} downloadUrl:${transBean?.downloadUrl}")
        progressJobs[task.fileId]?.cancel() //取消进度模拟任务
        task.transPercent = 100
        DownloadListenerManager.notifyTaskAdded(task)
        // The download starts on the UI thread after listeners have been told the task is at 100.
        ThreadUtils.runOnUiThreadDelayed({
            startDownloadAfterTrans(task, transBean)
        }, 500)
    }

    private fun startDownloadAfterTrans(task: CustomDownLoadTask, transBean: TransBean?) {
        // If there is no bean or no URL, the task gets an empty url.
        task.url = transBean?.downloadUrl ?: ""
        DownloadManager.startTask(task)
    }

    private fun onTransCodeError(task: CustomDownLoadTask, it: Throwable) {
        reportTransFailure(task, -1, it.message)
    }

    private fun onTransCodeFailure(task: CustomDownLoadTask, code: Int?, message: String?) {
        reportTransFailure(task, code, message)
    }

    fun startTransProgress(task: CustomDownLoadTask) {
        progressJobs[task.fileId] = BaseApplication.applicationScope.launch(Dispatchers.IO) {
            var scheduleTime = 0L
            // Stops at 99, so only onTransCodeSuccess sets 100. Starting from 0, it takes 99 ticks
            // of 100 ms, about 9.9 s.
            while (task.transPercent < 99) {
                delay(100) //为了10s下载即可
                task.transPercent += 1
                scheduleTime += 100
                // 每 2 秒把进度写入数据库
                if (scheduleTime == 2000L) {
                    // Runs every 20th tick: 20 × 100 ms = 2000 ms, and then the counter resets.
                    DownloadDataManager.updateDownInfoToDb(task)
                    scheduleTime = 0
                }
                LogUtils.wTag("oldpan", "startTransProgress: ${task.okDownloadId} ${task.transPercent}")
                //切换到主线程通知
                withContext(Dispatchers.Main) {
                    DownloadListenerManager.notifyTaskAdded(task)
                }
            }
        }
    }

    fun reportTransFailure(task: CustomDownLoadTask, code: Int?, message: String?) {
        // Only the progress job is cancelled here; the transcode job and both map entries stay.
        progressJobs[task.fileId]?.cancel()
        task.downloadStatus = 104
        DownloadListenerManager.notifyTaskRemoved(task)
        val failureReason = "视频转码失败：code=$code, fileId=${task.fileId}, message=${message?.take(100)}"
        EventPointReporter.reportDownloadFail(task.sourceLink, "", task.postFileType, 0, task.isRetry, failureReason, task.cloudTransfer)
    }

    fun cancelJobs(fileId: Int) {
        transJobs[fileId]?.cancel()
        // Each job is cancelled before its entry is removed, so no job keeps running without a map
        // entry.
        transJobs.remove(fileId)
        progressJobs[fileId]?.cancel()
        progressJobs.remove(fileId)
    }

    fun cancelUnfinishedTasks() {
        // Each stored task with status 101 or 102 is set to 105, loses its jobs, is announced to
        // listeners and is removed through BookmarkDao.
        val tasks = BookmarkDao.getNonTestUnfinishedTasks().filter {
            (it.downloadStatus == 102
                    || it.downloadStatus == 101)
        } //正在转码 和 等待转码 任务才会移除掉
        if (tasks.isEmpty()) return
        for (task in tasks) {
            task.downloadStatus = 105
            cancelJobs(task.fileId)
            DownloadListenerManager.notifyTaskAdded(task)
            BookmarkDao.removeRunningTask(task)
        }
    }
}
