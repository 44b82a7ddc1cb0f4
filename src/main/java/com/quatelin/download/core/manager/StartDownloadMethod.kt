/*
 * Queues a batch of download tasks. After a network check and the main-thread setup block, each
 * task gets a file name that no stored task and no earlier task in the batch already uses. Each
 * task is then initialised in DownloadDataManager, waiting for its TS records when it is M3U8. The
 * whole list is then added to the queue, announced on the main thread, saved and reported. Finally
 * it is used to fill running slots, with a count taken before the batch was queued.
 */
package com.quatelin.download.core.manager

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.libresource.R
import download.DownloadUtils
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.common.ToastHelper
import java.io.File

/**
 * 开始下载
 *
 * @param list 下载任务
 * @param callback 回调
 */
suspend fun startDownloadMethod(
    list: List<CustomDownLoadTask>, callback: (() -> Unit)?
) {
    // Without a network connection, show a toast and return before any task is renamed, queued or
    // stored.
    if (!NetworkUtils.isConnected()) {
        ToastHelper.showShortRes(R.string.network_connection_failed)
        return
    }

    val noTestTask = true
    // the block may show the storage prompt, a dialog, so it runs on the main thread
    withContext(Dispatchers.Main) {
        startDownloadMethodBlock()
    }

    //已有任务的文件路径集合，用于文件名去重
    val fileNameMap =
        BookmarkDao.getTasks().map { "${it.folderPaths}${File.separator}${it.fileName}" }
            .toMutableSet()

    // Each name taken here is added to fileNameMap, so two tasks in the same list that target one
    // path also get distinct names.
    for (task in list) {
        if (task.fileName.isBlank()) {
            // A blank name is taken from the URL before the path is built.
            task.fileName = DownloadUtils.extractFileName(task.url)
        }
        // fullPath is built from the formatted name, so the comparison with existing paths uses
        // the same form that will be saved.
        val fullPath = "${task.folderPaths}${File.separator}${DownloadUtils.sanitizeFileName(task.fileName)}"

        if (fullPath !in fileNameMap) {
            fileNameMap.add(fullPath)
            // Even when the path is free, the task keeps the sanitized name, the last segment of
            // fullPath, e.g. a.mp4 from /dl/a.mp4.
            task.fileName = FileUtils.getFileName(fullPath)
        } else {
            // On a clash, the name comes from makeUniqueName, checked against the same set.
            val uniquePathNewStyle = DownloadDataManager.makeUniqueName(fullPath, fileNameMap)
            fileNameMap.add(uniquePathNewStyle)
            task.fileName = FileUtils.getFileName(uniquePathNewStyle)
        }

        // Status 101 only takes the initNewTask path; every other status goes through
        // initDownloadTask.
        if (task.downloadStatus == 101) {
            DownloadDataManager.initNewTask(task)
        } else {
            val downloadBean = DownloadDataManager.initDownloadTask(task)
            if (downloadBean.isM3U8()) {
                // For M3U8 tasks the loop suspends until the callback resumes it, so TS URL
                // records are saved before the task is queued.
                suspendCoroutine { continuation ->
                    DownloadDataManager.saveTsUrlsRecord(
                        downloadBean,
                        TaskIdResumeCallback(continuation, downloadBean)
                    )
                }
            }
        }
    }

    // The count is read before addToQueue, so the new tasks are left out; with no free slot it is
    // set to the limit of 3.
    val currentRunningSize =
        if (BookmarkDao.hasAvailableSlot()) BookmarkDao.countActiveTasks() else 3

    //加入队列
    BookmarkDao.addToQueue(list)
    // This runs on the main thread, like the setup block above, and only after the tasks are
    // already in the queue.
    withContext(Dispatchers.Main) {
        notifyDownloadListAdded(callback, list, noTestTask)
    }
    DownloadDataManager.updateTasks(list)

    DownloadManager.reportAdd(list)

    // Runs last, after the tasks are queued, stored and reported, and gets the count taken before
    // queuing.
    DownloadManager.fillRunningSlots(list, currentRunningSize)
}
