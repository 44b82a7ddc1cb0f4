/*
 * Saves a download bean to the database unless it is marked deleted, then posts a notification
 * event in both cases; a null receiver does nothing.
 */
package com.fs.libdownload

import com.fs.base_lib.utils.VideoTypeUtils
import com.fs.controler.bean.DownloadStatus
import com.fs.controler.event.EventPost
import com.fs.room.XDMDataBase
import com.fs.room.entry.XdmDownLoadBean

public suspend fun XdmDownLoadBean?.refreshSingleDbProgress() {
    this@refreshSingleDbProgress?.let {
        if (!it.deleteStatus) {
            it.apply {
                // Completed downloads get a new timestamp and a size string built from
                // currentProgress before the update.
                if (downloadState == DownloadStatus.STATE_COMPLETE) {
                    createTime = System.currentTimeMillis()
                    strVideoSize = VideoTypeUtils.getSizeStr(currentProgress)
                }
            }
            XDMDataBase.downloadDao().update(it)
        }
        EventPost.postDownloadNotificationEvent(it)
    }
}
