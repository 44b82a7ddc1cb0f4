/*
 * Passes the list unchanged to DownloadListenerManager as an update notification.
 */
package com.quatelin.download.core.manager

import com.fs.room.bean.CustomDownLoadTask

internal fun notifyPausedTasks(updateList: List<CustomDownLoadTask>) {
    DownloadListenerManager.notifyTasksUpdated(updateList)
}
