/*
 * Re-posts the download notification when a broadcast arrives and unfinished downloads in a state
 * other than 1 remain. The notification is rebuilt from a fresh bean carrying only a running state
 * and task id 0, and is pushed through NotifyManager on the UI thread, only when the app may show
 * notifications.
 */
package com.fs.xdm.widget.notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.controler.bean.DownloadStatus
import com.fs.libdownload.DownloadDataControl
import com.fs.room.entry.XdmDownLoadBean
import com.fs.xdm.App
import com.blankj.utilcode.util.NotificationUtils

class DeleteNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notCompleteList = DownloadDataControl.instance.getNotCompleteList()
        val taskRunningList = ArrayList<XdmDownLoadBean>()
        for (downloadBean in notCompleteList) {
            // Tasks whose state is exactly 1 are left out; any other unfinished task is enough to
            // trigger the update, and the log reports how many matched.
            if (downloadBean.downloadState != 1) {
                taskRunningList.add(downloadBean)
            }
        }
        if (taskRunningList.isNotEmpty()) {
            val xdmDownLoadBean = XdmDownLoadBean()
            xdmDownLoadBean.downloadState = DownloadStatus.STATE_RUNNING
            xdmDownLoadBean.taskId = 0
            if (NotificationUtils.areNotificationsEnabled()) {
                ThreadUtils.runOnUiThread {
                    NotifyManager.instance.updateNotification(App.mInstance, xdmDownLoadBean)
                }
            }
        }
        LogUtils.eTag("DeleteNotificationReceiver", "taskRunningList.size = ${taskRunningList.size}")
    }
}
