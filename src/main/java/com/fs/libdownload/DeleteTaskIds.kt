/*
 * The database delete and the change callback, which receives null, run for every id even when
 * neither in-memory list holds a match.
 */
package com.fs.libdownload

import com.arialyy.aria.util.FileUtil
import com.fs.controler.bean.DownloadStatus
import com.fs.controler.event.EventPost
import com.fs.room.XDMDataBase

/**
 * Same as deleteTaskBeans but keyed by raw ids, and the full file path is passed to
 * deleteFile.
 */
internal suspend fun DownloadDataManagerModel.deleteTaskIds(taskIds: List<Long>?) {
    // A null list skips everything; a duplicate id repeats the database delete and the callback.
    taskIds?.forEach { taskId ->
        notCompleteList.firstOrNull { it.taskId == taskId }?.let {
            // Captured before STATE_CANCEL is written, so only a task that was running fires
            // onTaskIdleListener with paddingTaskList.
            val wasRunning = it.downloadState == DownloadStatus.STATE_RUNNING
            it.downloadState = DownloadStatus.STATE_CANCEL
            EventPost.postDownloadNotificationEvent(it)
            val fileName = it.filePath.substring(it.filePath.lastIndexOf("/") + 1, it.filePath.length)
            FileUtil.deleteFile(it.filePath)
            notCompleteList.remove(it)
            if (wasRunning) {
                downloadDataListener?.onTaskIdleListener(paddingTaskList)
            }
        }
        // Checked independently of the step above, so an id present in both lists is cancelled and
        // removed from each.
        completeList.firstOrNull { it.taskId == taskId }?.let {
            it.downloadState = DownloadStatus.STATE_CANCEL
            EventPost.postDownloadNotificationEvent(it)
            val fileName = it.filePath.substring(it.filePath.lastIndexOf("/") + 1, it.filePath.length)
            FileUtil.deleteFile(it.filePath)
            completeList.remove(it)
        }
        XDMDataBase.downloadDao().deleteByTaskId(taskId)
        downloadDataListener?.onTaskChangeListener(null)
    }
}
