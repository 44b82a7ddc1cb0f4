/*
 * Object-held download helpers with a mutable pendingSize shared by every caller; isResumable
 * returns false for every status code it receives.
 */
package com.fennevik.browser.utils

import android.app.Activity
import com.fs.room.entry.XdmDownLoadBean

object DownloadTaskHelper {

    var pendingSize: Long = 0L

    fun isResumable(status: Int): Boolean {
        return false
    }

    fun startDownload(
        activity: Activity,
        taskType: Int,
        fileName: String,
        size: Long,
        resume: Boolean = false,
        startNow: Boolean = false,
        objData: XdmDownLoadBean? = null,
        batchData: List<XdmDownLoadBean>? = null,
        duration: Int? = 0
    ) {
    }

    fun reportProgress(current: Long, total: Int) {
    }
}
