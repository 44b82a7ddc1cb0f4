/*
 * Keeps one ongoing notification per download task and posts a separate auto-cancelling notice
 * when a task completes. Ongoing notifications are built once by showNotification and saved in
 * notificationMap under the id from toNotificationId. Later calls from updateNotification and
 * upDateList change that saved notification's RemoteViews through showDownLoading and post it
 * again under the same id. Completion notices are posted by sendCompletedNotification but never
 * put in the map, so cancelNotification and upDateList leave them alone. The class is a lazily
 * created singleton reached through instance.
 */
package com.fs.xdm.downprocess.processnotify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.VideoTypeUtils
import com.fs.controler.bean.DownloadStatus
import com.fs.libdownload.utils.DiskSpaceUtils
import com.fs.room.entry.XdmDownLoadBean
import com.fs.xdm.App
import com.fs.xdm.R
import com.fs.xdm.download.ui.DownLoadActivity
import com.fs.xdm.utils.InfoUtil

class ForegroundNotifyManager private constructor() {
    var notificationManager: NotificationManager? = null
    /**
     * Maps a notification id to the ongoing notification posted under it. An id being present here
     * is what updateNotification uses to tell "post a new one" from "refresh the existing one".
     */
    var notificationMap: HashMap<Int, Notification>? = null
    val groupId = "ForegroundDownloadGroup"
    private val groupName = "ForegroundDownload"
    val channelId = "ForegroundDownloadId"
    val downCompletedChannelId = "ForegroundDownloadCompleteId"
    val downCompletedGroupId = "ForegroundDownloadCompleteGroup"
    val downCompletedGroupName = "ForegroundDownloadComplete"
    /**
     * Lock object. In this class only upDateList synchronizes on it.
     */
    val sys = Any()

    init {
        notificationManager =
            App.mInstance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //记录通知的管理
        notificationMap = HashMap()
        // Channels and channel groups exist only from Android O, so below that the builders'
        // channel ids have no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelGroup =
                NotificationChannelGroup(groupId, groupName)
            notificationManager?.createNotificationChannelGroup(
                notificationChannelGroup
            )
            val channel = NotificationChannel(
                channelId,
                App.mInstance.getString(R.string.download_notify),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.setSound(null, null);
            channel.setShowBadge(true)
            channel.setBypassDnd(true)
            channel.enableLights(true)
            channel.lockscreenVisibility = 8

            notificationManager?.createNotificationChannel(channel)


            //下载任务完成的通知分组
            val channel2 = NotificationChannel(
                downCompletedChannelId,
                App.mInstance.getString(R.string.download_notify_completed),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel2.setSound(null, null);
            channel2.setShowBadge(true)
            channel2.setBypassDnd(true)
            channel2.enableLights(true)
            channel2.lockscreenVisibility = 8

            channel.group = downCompletedGroupId

            notificationManager?.createNotificationChannel(channel2)


            val notificationChannelGroup2 =
                NotificationChannelGroup(downCompletedGroupId, downCompletedGroupName)
            notificationManager?.createNotificationChannelGroup(
                notificationChannelGroup2
            )

        }
    }

    /**
     * A finished task gets its taskId digits followed by the digits of STATE_COMPLETE, parsed back
     * to an Int. Any other state gets the plain taskId. For example, taskId 12 gives 12 while
     * running and "12" plus the COMPLETE digits once complete, so the completion notice and the
     * ongoing one have different ids.
     */
    fun toNotificationId(xdmDownLoadBean: XdmDownLoadBean): Int {
        return if (xdmDownLoadBean.downloadState == DownloadStatus.STATE_COMPLETE) {
            ("" + xdmDownLoadBean.taskId + DownloadStatus.STATE_COMPLETE).toInt()
        } else
            xdmDownLoadBean.taskId.toInt()
    }

    /**
     * The RemoteViews start empty here. They are only filled by showDownLoading when
     * updateNotification runs, which is the reason for the call at the end of the try block.
     */
    fun showNotification(context: Context, taskItem: XdmDownLoadBean) {
        LogUtils.eTag("notification", "11111111111")
        val notificationView = RemoteViews(context.packageName, R.layout.layout_custom_notify)

        val notifyIntent = Intent(context, DownLoadActivity::class.java)
        notifyIntent.putExtra("notifyTab", 0)
        // Request code 123 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every task and
        // refreshes its extras. Each tap opens tab 0 of DownLoadActivity.
        val pendingIntent = PendingIntent.getActivity(context, 123, notifyIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(onebrowser.downloader.player.R.drawable.icon_notify_logo)
            .setOngoing(true)
            .setCustomContentView(notificationView)
            .setCustomBigContentView(notificationView)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
        val notification = builder.build()
        try {
            notificationManager?.notify(toNotificationId(taskItem), notification)
            // The entry must be stored before updateNotification is called. That way
            // updateNotification finds the id, takes its refresh branch and does not call back
            // into showNotification.
            notificationMap?.put(toNotificationId(taskItem), notification)
            // A running task is left with the empty layout until its next update. Any other state
            // is filled and reposted at once.
            if (taskItem.downloadState != DownloadStatus.STATE_RUNNING) {
                updateNotification(context, taskItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            //发送失败时清除所有通知
            notificationMap?.run {
                notificationManager?.cancelAll()
                clear()
            }
        }
    }

    //取消通知
    fun cancelNotification(id: Int) {
        LogUtils.eTag("通知栏", "取消通知栏通知___>$id")
        // Only ids recorded in the map are cancelled. Completion notices, which are never
        // recorded, are not affected by this method.
        if (notificationMap != null && notificationMap!!.containsKey(id)) {
            notificationManager?.cancel(id)
            notificationMap?.remove(id)
        }
    }

    companion object {
        /**
         * SYNCHRONIZED makes sure the constructor, and with it the channel setup, runs once even
         * if several threads ask for instance first.
         */
        private val INSTANCE: Lazy<ForegroundNotifyManager> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ForegroundNotifyManager() }


        val instance get() = INSTANCE.value
    }

    /**
     * Uses request code 223, different from showNotification's, so both PendingIntents coexist.
     * Tapping this one opens tab 1. The id comes from toNotificationId, so it differs from the
     * ongoing notification only if the task's state is already STATE_COMPLETE.
     */
    fun sendCompletedNotification(context: Context, taskItem: XdmDownLoadBean) {
        val notifyIntent = Intent(context, DownLoadActivity::class.java)
        notifyIntent.putExtra("notifyTab", 1)
        val pendingIntent = PendingIntent.getActivity(context, 223, notifyIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, downCompletedChannelId)
                .setContentTitle(taskItem.name)
                .setContentText(context.getString(R.string.downloadcompletednot) + " · " + VideoTypeUtils.getSizeStr(taskItem.currentProgress))
                .setGroup(downCompletedGroupId).setSmallIcon(onebrowser.downloader.player.R.drawable.icon_notify_logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.jpg_notification_nocover))
                .setContentIntent(pendingIntent)//点击后从通知中清除
                .setAutoCancel(true)
                .build()
        } else {
            // Pre-O path. It sets an explicit color that the O+ branch does not.
            NotificationCompat.Builder(context, "download")
                .setContentTitle(taskItem.name)
                .setContentText(context.getString(R.string.downloadcompletednot) + "·" + VideoTypeUtils.getSizeStr(taskItem.currentProgress))
                .setGroup(downCompletedGroupId).setSmallIcon(onebrowser.downloader.player.R.drawable.icon_notify_logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.jpg_notification_nocover))
                .setColor(ColorUtils.getColor(com.fs.base_lib.R.color.text_color_88))
                .setContentIntent(pendingIntent)//点击后从通知中清除
                .setAutoCancel(true)
                .build()

        }

        LogUtils.eTag("通知栏", "startCompeleted___" + toNotificationId(taskItem) + "______>" + Thread.currentThread().name)
        notificationManager?.notify(toNotificationId(taskItem), notification)
    }

    /**
     * Writes the task's progress, name and status into remoteView. It does nothing when item is
     * null, and each call is skipped when remoteView is null.
     */
    fun showDownLoading(remoteView: RemoteViews?, item: XdmDownLoadBean?) {
        val sb = StringBuilder("")
        item?.run {
            try {
                // Builds the text "percent / size". If formatting throws, sb stays empty and the
                // fallback text below is shown instead.
                sb.append(
                        String.format(
                                "%1s / %2s",
                                InfoUtil.getPercent(percent),
                                VideoTypeUtils.getSizeStr(item.currentProgress)
                        )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The normal bar is capped at 100. The error bar gets the raw percent here and is
            // capped only in the STOP branch.
            remoteView?.setProgressBar(
                    R.id.progressBar,
                    100,
                    if (percent > 100) 100 else percent,
                    false
            )
            remoteView?.setProgressBar(
                    R.id.progressBarError,
                    100,
                    percent,
                    false
            )
            remoteView?.setTextViewText(R.id.tvStatus, if (TextUtils.isEmpty(sb.toString())) "0%/0KB" else sb.toString())
            remoteView?.setTextViewText(R.id.tvName, item.name)
            // Speed is the default status text. Only the running state and states outside the
            // branches below keep it.
            remoteView?.setTextViewText(R.id.tvProgress, item.convertSpeed)

            // The state decides which of the two bars is visible and the status text and color.
            // For example, STATE_FAIL shows the error bar with the failed text, while
            // STATE_RUNNING keeps the speed text over the normal bar.
            when (item.downloadState) {
                DownloadStatus.STATE_WAIT,
                DownloadStatus.STATE_PRE,
                DownloadStatus.STATE_POST_PRE -> {
                    remoteView?.setTextViewText(R.id.tvProgress, App.mInstance.getString(R.string.pending))
                    remoteView?.setTextColor(R.id.tvProgress, App.mInstance.getResources().getColor(onebrowser.downloader.player.R.color.text_color_1a))
                    remoteView?.setViewVisibility(R.id.progressBar, View.VISIBLE)
                    remoteView?.setViewVisibility(R.id.progressBarError, View.GONE)
                }
                DownloadStatus.STATE_RUNNING -> {
                    remoteView?.setTextColor(R.id.tvProgress, App.mInstance.resources.getColor(com.fs.base_lib.R.color.text_color_88))
                    remoteView?.setViewVisibility(R.id.progressBar, View.VISIBLE)
                    remoteView?.setViewVisibility(R.id.progressBarError, View.GONE)
                }
                DownloadStatus.STATE_FAIL, DownloadStatus.STATE_OTHER_NET_WAIT -> {
                    if (item.downloadState == DownloadStatus.STATE_OTHER_NET_WAIT) {
                        remoteView?.setTextViewText(R.id.tvProgress, App.mInstance.getString(R.string.failed_not_net))
                    } else {
                        remoteView?.setTextViewText(R.id.tvProgress, App.mInstance.getString(R.string.failed))
                    }
                    remoteView?.setTextColor(R.id.tvProgress, App.mInstance.resources.getColor(com.fs.base_lib.R.color.text_progress_err_color))
                    remoteView?.setViewVisibility(R.id.progressBar, View.GONE)
                    remoteView?.setViewVisibility(R.id.progressBarError, View.VISIBLE)
                }
                // A stopped task is reported as out of space only if disk space is short and its
                // fileName is in DiskSpaceUtils.getEnough(). Otherwise it shows as paused.
                DownloadStatus.STATE_STOP -> if (!DiskSpaceUtils.isEnough() && DiskSpaceUtils.getEnough().contains(item.fileName)) {
                    remoteView?.setTextViewText(R.id.tvProgress, App.mInstance.getString(R.string.not_enough_space))
                    remoteView?.setTextColor(R.id.tvProgress, App.mInstance.resources.getColor(com.fs.base_lib.R.color.text_progress_err_color))
                    remoteView?.setViewVisibility(R.id.progressBar, View.GONE)
                    remoteView?.setViewVisibility(R.id.progressBarError, View.VISIBLE)
                    remoteView?.setProgressBar(
                            R.id.progressBarError,
                            100,
                            if (percent > 100) 100 else percent,
                            false
                    )
                } else {
                    remoteView?.setTextViewText(R.id.tvProgress, App.mInstance.getString(R.string.pause))
                    remoteView?.setTextColor(R.id.tvProgress, App.mInstance.resources.getColor(com.fs.base_lib.R.color.text_color_88))
                    remoteView?.setViewVisibility(R.id.progressBar, View.VISIBLE)
                    remoteView?.setViewVisibility(R.id.progressBarError, View.GONE)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Brings the notifications in line with taskList. It cancels saved ongoing notifications whose
     * id matches no task's taskId, then updates every listed task.
     */
    fun upDateList(taskList: List<XdmDownLoadBean>) {

        synchronized(sys) {
            // filter copies the matching keys into a new list first. As a result,
            // cancelNotification removing entries does not alter the key set while it is being
            // walked.
            notificationMap?.keys?.filter { nId ->
                taskList.none {
                    it.taskId.toInt() == nId
                }
            }?.forEach {
                cancelNotification(it)
            }

            taskList.forEach {
                // Each task goes through updateNotification: tasks not yet shown get a new
                // notification, and shown ones are refreshed.
                updateNotification(App.mInstance, it)
            }
        }
    }

    fun updateNotification(context: Context, taskItem: XdmDownLoadBean) {
        // Checks whether this task's current id is already saved. A completed task's id is
        // normally not in the map, so completed tasks fall into this branch and nothing is posted
        // for them here.
        if ((notificationMap != null && !notificationMap!!.containsKey(toNotificationId(taskItem)))) {
            // A taskId of -1 is never given a notification.
            if (taskItem.taskId == (-1).toLong()) {
                return
            }
            if (taskItem.downloadState != DownloadStatus.STATE_COMPLETE) {
                showNotification(context, taskItem)
            }
        } else {
            var id = toNotificationId(taskItem)
            val notification = notificationMap?.get(id)
            //更新的是下载中的通知栏
            if (taskItem.downloadState != DownloadStatus.STATE_COMPLETE) {
                // The notification from showNotification used one RemoteViews object for both its
                // normal and big view, so both calls write to the same layout.
                showDownLoading(notification?.contentView, taskItem)
                showDownLoading(notification?.bigContentView, taskItem)
            }
            if (notification != null) {
                try {
                    // Posting again under the same id replaces the shown notification with the
                    // updated views instead of adding a second one.
                    notificationManager?.notify(toNotificationId(taskItem), notification)
                } catch (e: Exception) {
                    e.printStackTrace()
                    //发送失败时清除所有通知
                    notificationMap?.run {
                        notificationManager?.cancelAll()
                        clear()
                    }
                }
            }
        }
    }
}
