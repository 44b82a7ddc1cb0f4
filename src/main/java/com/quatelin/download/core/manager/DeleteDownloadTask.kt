/*
 * Deletes a batch of download tasks. It first removes them from BookmarkDao's task and running
 * lists, then stops each task's download, transcode or M3U8 work and marks it deleted with status
 * 12. Listeners and the callback are then told on the main thread. After that, the marked tasks
 * are written back, the queue is refilled, files are optionally removed, and watched records are
 * cleared before the deletion is reported.
 */
package com.quatelin.download.core.manager

import com.fs.room.bean.CustomDownLoadTask
import com.liulishuo.okdownload.OkDownload
import com.quatelin.download.core.m3u8.DownloadM3U8Manager
import com.quatelin.libbase.event.DownloadDeleteFileEvent
import com.quatelin.libcommon.watch.WatchedUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import status.DownloadStatusHelper

internal suspend fun deleteDownloadTask(
    deleteTaskList: List<CustomDownLoadTask>,
    isDeleteFile: Boolean,
    callback: (() -> Unit)?
) {
    BookmarkDao.removeTasks(deleteTaskList)
    BookmarkDao.removeRunningTasks(deleteTaskList)

    deleteTaskList.forEach { task ->
        if (task.isErrorByDisk) {
            task.isErrorByDisk = false
        }
        // Keeps the status the task had before deletion, since downloadStatus becomes 12 below.
        task.lastDownloadStatus = task.downloadStatus

        // Status 9 cancels the download only when a real id exists, since -1 means none; its
        // breakpoint is also dropped so the download cannot resume.
        if (task.downloadStatus == 9 && task.okDownloadId != -1) {
            DownloadManager.cancelOkDownload(task.okDownloadId)
            OkDownload.with().breakpointStore().remove(task.okDownloadId)
        } else if (DownloadStatusHelper.isTransCoding(task.downloadStatus)) {
            TransCodeUtil.cancelJobs(task.fileId)
        }

        if (task.isM3U8()) {
            DownloadM3U8Manager
                .deleteM3U8Task(task, isDeleteFile)
        }

        // Mark the task as deleted
        task.downloadStatus = 12
        task.isDeleteTask = true
    }


    withContext(Dispatchers.Main) {
        DownloadListenerManager.notifyTasksRemoved(deleteTaskList)

        callback?.invoke()
    }

    DownloadDataManager.insertTasks(deleteTaskList.toMutableList())
    DownloadManager.fillQueue()

    // deleteFiles only runs when isDeleteFile is true, and the event is posted only if it returns
    // true.
    if (isDeleteFile && DownloadManager.deleteFiles(deleteTaskList)) {
        EventBus.getDefault().post(DownloadDeleteFileEvent(
            deleteTaskList.map { it.localPath }))
    }

    WatchedUtil.deleteRecords(deleteTaskList.map { it.localPath })

    DownloadManager.reportDeleted(deleteTaskList)
}
