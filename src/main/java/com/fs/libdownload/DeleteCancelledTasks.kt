/*
 * Removes every cancelled task in the receiver list from the download database, one delete per
 * task id.
 */
package com.fs.libdownload

import com.fs.controler.bean.DownloadStatus
import com.fs.room.XDMDataBase
import com.fs.room.entry.XdmDownLoadBean

public suspend fun List<XdmDownLoadBean>.deleteCancelledTasks() {
    filter { it.downloadState == DownloadStatus.STATE_CANCEL }
        .forEach { XDMDataBase.downloadDao().deleteByTaskId(it.taskId) }
}
