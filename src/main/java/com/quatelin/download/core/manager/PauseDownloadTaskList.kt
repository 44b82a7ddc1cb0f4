/*
 * Pauses each task in the list whose status is active, choosing the paused status by network
 * availability and cancelling related download, transcode or M3U8 work. The changed tasks are
 * saved in one database write, listeners are notified on the main thread, and running-task
 * bookkeeping is cleared.
 */
package com.quatelin.download.core.manager

import status.DownloadStatusHelper
import com.fs.room.XDMDataBase
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.download.core.m3u8.DownloadM3U8Manager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun pauseTaskListAction(
    runningList: List<CustomDownLoadTask>,
    isAll: Boolean,
    hasNetwork: Boolean
) {
    val updateList = mutableListOf<CustomDownLoadTask>()
    runningList.forEach { task ->
        if (!DownloadStatusHelper.isActiveStatus(task.downloadStatus)) {
            // Inactive tasks are skipped, so they are not saved, notified or removed.
            return@forEach
        }
        updateList.add(task)
        if (task.isErrorByDisk) {
            task.isErrorByDisk = false
        }
        // Captured before the status is overwritten below, so the prior status is kept.
        task.lastDownloadStatus = task.downloadStatus
        // Has to run before the reassignment below, since none of the new statuses is 9.
        if (task.downloadStatus == 9
            && task.okDownloadId != -1
        ) {
            DownloadManager.cancelOkDownload(task.okDownloadId)
        }
        if (task.downloadStatus == 102
            || task.downloadStatus == 101
        ) {
            task.downloadStatus = if (hasNetwork) 103 else 105
            TransCodeUtil.cancelJobs(task.fileId)
        } else {
            task.downloadStatus = if (hasNetwork) 2 else 6
        }
        if (task.isM3U8()) {
            DownloadM3U8Manager.pauseM3U8Task(task)
        }
        task.updateTime = System.currentTimeMillis()
        task.coverSpeed = ""
    }
    XDMDataBase.customDownloadTaskDao().insertTasks(updateList)
    withContext(Dispatchers.Main) {
        notifyPausedTasks(updateList)
    }
    // With isAll, every running task BookmarkDao reports is removed, not only those paused here.
    if (isAll) {
        BookmarkDao.removeRunningTasks(BookmarkDao.getRunningTasks())
    } else {
        BookmarkDao.removeRunningTasks(updateList)
    }
}
