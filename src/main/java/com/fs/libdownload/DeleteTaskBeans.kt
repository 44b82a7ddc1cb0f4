/*
 * Cancels each given task: a matching entry in notCompleteList or completeList is set to
 * STATE_CANCEL, announced through EventPost, has its files deleted and is removed from that list,
 * and then the database row is deleted and the listener is told.
 */
package com.fs.libdownload

import com.arialyy.aria.util.FileUtil
import com.fs.controler.bean.DownloadStatus
import com.fs.controler.event.EventPost
import com.fs.room.XDMDataBase
import com.fs.room.entry.XdmDownLoadBean

internal suspend fun DownloadDataManagerModel.deleteTaskBeans(task: List<XdmDownLoadBean>?) {
    // A null list does nothing; a bean with no in-memory match still has its database row deleted.
    task?.forEach { bean ->
        notCompleteList.firstOrNull { it.taskId == bean.taskId }?.let {
            // Read before the state is overwritten, so only a task that was running fires
            // onTaskIdleListener with paddingTaskList.
            val wasRunning = it.downloadState == DownloadStatus.STATE_RUNNING
            it.downloadState = DownloadStatus.STATE_CANCEL
            EventPost.postDownloadNotificationEvent(it)
            FileUtil.deleteFile(it.filePath)
            // Last path segment, e.g. "/a/b/x.mp4" gives "x.mp4"; a path with no "/" gives the
            // whole path, since lastIndexOf returns -1.
            val fileName = it.filePath.substring(it.filePath.lastIndexOf("/") + 1, it.filePath.length)
            FileUtil.deleteFile(fileName)
            notCompleteList.remove(it)
            if (wasRunning) {
                downloadDataListener?.onTaskIdleListener(paddingTaskList)
            }
        }
        completeList.firstOrNull { it.taskId == bean.taskId }?.let {
            it.downloadState = DownloadStatus.STATE_CANCEL
            EventPost.postDownloadNotificationEvent(it)
            FileUtil.deleteFile(it.filePath)
            val fileName = it.filePath.substring(it.filePath.lastIndexOf("/") + 1, it.filePath.length)
            FileUtil.deleteFile(fileName)
            completeList.remove(it)
        }
        XDMDataBase.downloadDao().deleteByTaskId(bean.taskId)
        downloadDataListener?.onTaskChangeListener(bean)
    }
}
