/*
 * Shows download progress in the Android notification shade: one ongoing notification with a
 * custom expanded view lists up to two unfinished tasks, and each finished task gets its own
 * auto-cancelling notification. updateNotification is the entry point. When no builder is stored
 * for a task's id, it hands off to showCustomNotification, which builds, posts and stores the
 * builder. Later calls reuse the stored builder, refresh its RemoteViews through updateBigView and
 * updateRemoteView, and post it again. The notifyBuilders map is the shared state: removing an id
 * from it makes the next update rebuild that notification from scratch.
 */
package com.fs.xdm.widget.notify

import android.annotation.SuppressLint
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
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.VideoTypeUtils
import com.fs.controler.bean.DownloadStatus
import com.fs.libdownload.DownloadDataControl
import com.fs.libdownload.utils.DiskSpaceUtils
import com.fs.room.entry.XdmDownLoadBean
import com.fs.xdm.App
import com.fs.xdm.R
import com.fennevik.browser.ui.activity.MainActivity
import com.fs.xdm.utils.InfoUtil

/**
 * Singleton reached through instance; the private constructor creates the channels once, on first
 * access.
 */
class NotifyManager private constructor() {
    /**
     * Taken from App.mInstance in init, so the manager does not depend on any caller's Context.
     */
    private var notificationManager: NotificationManager?
    private var notifyBuilders: HashMap<Int, NotificationCompat.Builder>? = null

    /**
     * Stays true until the first ongoing notification is built; showCustomNotification then fills
     * that notification's view once straight away and clears the flag.
     */
    var isInitRunning = true

    /**
     * 初始化NotifyManager后,调用init方法进行初始化,该方法主要用于创建NotificationChannel
     */
    init {
        // Runs during construction, so App.mInstance must be ready before instance is first read.
        notificationManager = App.mInstance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifyBuilders = HashMap()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id  
            val id = "download"
            val id2 = "downloading"
            // 用户可以看到的通知渠道的名字.
            // The user-visible name of the channel.  
            val name: CharSequence = App.mInstance.getString(R.string.download_notify)
            val name2: CharSequence = App.mInstance.getString(R.string.download_notify)

            //新建的这个通知渠道的重要性
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val importance2 = NotificationManager.IMPORTANCE_DEFAULT

            // The group is registered before the "download" channel that names it.
            val groupChannel = NotificationChannelGroup(groupId1, groupName1)
            notificationManager?.createNotificationChannelGroup(groupChannel)

            // The "download" channel carries finished-task notifications and belongs to groupId1;
            // setSound(null, null) keeps them silent.
            val mChannel = NotificationChannel(id, name, importance).apply {
                setSound(null, null)
                setShowBadge(true)
                setBypassDnd(true)
                enableLights(true)
                lockscreenVisibility = 8
                group = groupId1
            }
            notificationManager?.createNotificationChannel(mChannel)


            // The "downloading" channel holds the ongoing progress notification, which
            // showCustomNotification builds with the id "downloading". Unlike the first channel,
            // it is not put in a group.
            val mChannel2 = NotificationChannel(id2, name2, importance2).apply {
                setSound(null, null)
                setShowBadge(true)
                setBypassDnd(true)
                enableLights(true)
                lockscreenVisibility = 8
            }
            notificationManager?.createNotificationChannel(mChannel2)

        }
    }

    /**
     * Fills the expanded view with two task rows. taskItem goes into the unsuffixed views through
     * updateRemoteView, and taskItem2 into the views whose ids end in 1, with the same state
     * rules. A null item leaves its row as it was; updateNotification hides unused rows itself.
     */
    @SuppressLint("RestrictedApi")
    fun updateBigView(
        builder: NotificationCompat.Builder?,
        taskItem: XdmDownLoadBean?,
        taskItem2: XdmDownLoadBean?
    ) {
        if (taskItem != null) {
            updateRemoteView(builder?.bigContentView, taskItem)
        }

        if (taskItem2 != null) {
            // "%1s" and "%2s" are minimum widths, not argument positions, so the two values fill
            // in order. With percent 50 and fileSize 2,000,000, the size shown comes from
            // 2,000,000*50/100f = 1,000,000. Any exception leaves the text empty, and it is shown
            // as "0%/0KB".
            val statusText = try {
                String.format(
                    "%1s / %2s", InfoUtil.getPercent(taskItem2.percent),
                    VideoTypeUtils.getSizeStr((taskItem2.fileSize * taskItem2.percent / 100f).toLong())
                )
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

            builder?.bigContentView?.setTextViewText(
                R.id.tvName1,
                taskItem2.name
            )
            // Both bars get the same 0–100 value, so switching which one is visible never shows
            // stale progress.
            builder?.bigContentView?.setProgressBar(R.id.progressBar1, 100, taskItem2.percent, false)
            builder?.bigContentView?.setProgressBar(R.id.progressBarError1, 100, taskItem2.percent, false)
            builder?.bigContentView?.setTextViewText(
                R.id.tvStatus1, if (TextUtils.isEmpty(statusText)) "0%/0KB" else statusText
            )
            // Each branch sets the label text, the label colour and which bar is visible. A state
            // none of these branches checks, such as STATE_COMPLETE, keeps whatever the row showed
            // before.
            if (taskItem2.downloadState == DownloadStatus.STATE_WAIT || taskItem2.downloadState == DownloadStatus.STATE_PRE || taskItem2.downloadState == DownloadStatus.STATE_POST_PRE) {
                builder?.bigContentView?.setTextViewText(R.id.tvProgress1, App.mInstance.getString(R.string.pending))
                builder?.bigContentView?.setTextColor(
                    R.id.tvProgress1,
                    App.mInstance.resources.getColor(onebrowser.downloader.player.R.color.text_color_1a)
                )
                builder?.bigContentView?.setViewVisibility(R.id.progressBar1, VISIBLE)
                builder?.bigContentView?.setViewVisibility(R.id.progressBarError1, GONE)
            } else if (taskItem2.downloadState == DownloadStatus.STATE_RUNNING) {
                builder?.bigContentView?.setTextViewText(R.id.tvProgress1, taskItem2.convertSpeed)
                builder?.bigContentView?.setTextColor(
                    R.id.tvProgress1,
                    App.mInstance.resources.getColor(com.fs.base_lib.R.color.text_color_88)
                )
                builder?.bigContentView?.setViewVisibility(R.id.progressBar1, VISIBLE)
                builder?.bigContentView?.setViewVisibility(R.id.progressBarError1, GONE)
            } else if (taskItem2.downloadState == DownloadStatus.STATE_STOP) {
                // A stopped task shows the disk-space error only when space is short and its
                // fileName is in DiskSpaceUtils.getEnough(); any other stop reads as paused.
                if (!DiskSpaceUtils.isEnough() && DiskSpaceUtils.getEnough().contains(taskItem2.fileName)) {
                    builder?.bigContentView?.setTextViewText(
                        R.id.tvProgress1, App.mInstance.getString(R.string.not_enough_space)
                    )
                    builder?.bigContentView?.setTextColor(
                        R.id.tvProgress1,
                        App.mInstance.resources.getColor(com.fs.base_lib.R.color.text_progress_err_color)
                    )
                    builder?.bigContentView?.setViewVisibility(R.id.progressBar1, GONE)
                    builder?.bigContentView?.setViewVisibility(R.id.progressBarError1, VISIBLE)
                } else {
                    //暂停
                    builder?.bigContentView?.setTextViewText(R.id.tvProgress1, App.mInstance.getString(R.string.pause))
                    builder?.bigContentView?.setTextColor(
                        R.id.tvProgress1,
                        App.mInstance.resources.getColor(com.fs.base_lib.R.color.text_color_88)
                    )
                    builder?.bigContentView?.setViewVisibility(R.id.progressBar1, VISIBLE)
                    builder?.bigContentView?.setViewVisibility(R.id.progressBarError1, GONE)
                }

            } else if (taskItem2.downloadState == DownloadStatus.STATE_FAIL) {
                builder?.bigContentView?.setTextViewText(R.id.tvProgress1, App.mInstance.getString(R.string.failed))
                builder?.bigContentView?.setTextColor(
                    R.id.tvProgress1,
                    App.mInstance.resources.getColor(com.fs.base_lib.R.color.text_progress_err_color)
                )
                builder?.bigContentView?.setViewVisibility(R.id.progressBar1, GONE)
                builder?.bigContentView?.setViewVisibility(R.id.progressBarError1, VISIBLE)

            }

        }
    }

    /**
     * Writes one task's name, progress, status text and state label into the unsuffixed ids of the
     * given RemoteViews. A null view or null task makes every call a no-op.
     */
    @SuppressLint("RestrictedApi")
    private fun updateRemoteView(
        remoteView: RemoteViews?, taskItem: XdmDownLoadBean?
    ) {
        if (taskItem != null) {
            // Same status text as the second row: percent plus the downloaded size, falling back
            // to "0%/0KB" on any exception.
            val statusText = try {
                String.format(
                    "%1s / %2s", InfoUtil.getPercent(taskItem.percent),
                    VideoTypeUtils.getSizeStr((taskItem.fileSize * taskItem.percent / 100f).toLong())
                )
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

            remoteView?.setProgressBar(R.id.progressBar, 100, taskItem.percent, false)
            remoteView?.setProgressBar(R.id.progressBarError, 100, taskItem.percent, false)
            remoteView?.setTextViewText(
                R.id.tvStatus, if (TextUtils.isEmpty(statusText)) "0%/0KB" else statusText
            )
            remoteView?.setTextViewText(
                R.id.tvName, taskItem.name
            )
            // The waiting and preparing states share the pending label and keep the normal
            // progress bar visible.
            if (taskItem.downloadState == DownloadStatus.STATE_WAIT || taskItem.downloadState == DownloadStatus.STATE_PRE || taskItem.downloadState == DownloadStatus.STATE_POST_PRE) {
                remoteView?.setTextViewText(R.id.tvProgress, App.mInstance.getString(R.string.pending))
                remoteView?.setTextColor(
                    R.id.tvProgress, App.mInstance.resources.getColor(onebrowser.downloader.player.R.color.text_color_1a)
                )
                remoteView?.setViewVisibility(R.id.progressBar, VISIBLE)
                remoteView?.setViewVisibility(R.id.progressBarError, GONE)
            } else if (taskItem.downloadState == DownloadStatus.STATE_RUNNING) {
                remoteView?.setTextViewText(R.id.tvProgress, taskItem.convertSpeed)
                remoteView?.setTextColor(
                    R.id.tvProgress, App.mInstance.resources.getColor(com.fs.base_lib.R.color.text_color_88)
                )
                remoteView?.setViewVisibility(R.id.progressBar, VISIBLE)
                remoteView?.setViewVisibility(R.id.progressBarError, GONE)
            } else if (taskItem.downloadState == DownloadStatus.STATE_STOP) {
                // The same disk-space test as the second row, applied to this task's fileName.
                if (!DiskSpaceUtils.isEnough() && DiskSpaceUtils.getEnough().contains(taskItem.fileName)) {
                    remoteView?.setTextViewText(
                        R.id.tvProgress, App.mInstance.getString(R.string.not_enough_space)
                    )
                    remoteView?.setTextColor(
                        R.id.tvProgress,
                        App.mInstance.resources.getColor(com.fs.base_lib.R.color.text_progress_err_color)
                    )
                    remoteView?.setViewVisibility(R.id.progressBar, GONE)
                    remoteView?.setViewVisibility(R.id.progressBarError, VISIBLE)
                } else {
                    //暂停
                    remoteView?.setTextViewText(R.id.tvProgress, App.mInstance.getString(R.string.pause))
                    remoteView?.setTextColor(
                        R.id.tvProgress, App.mInstance.resources.getColor(com.fs.base_lib.R.color.text_color_88)
                    )
                    remoteView?.setViewVisibility(R.id.progressBar, VISIBLE)
                    remoteView?.setViewVisibility(R.id.progressBarError, GONE)
                }

            } else if (taskItem.downloadState == DownloadStatus.STATE_FAIL) {
                remoteView?.setTextViewText(R.id.tvProgress, App.mInstance.getString(R.string.failed))
                remoteView?.setTextColor(
                    R.id.tvProgress, App.mInstance.resources.getColor(com.fs.base_lib.R.color.text_progress_err_color)
                )
                remoteView?.setViewVisibility(R.id.progressBar, GONE)
                remoteView?.setViewVisibility(R.id.progressBarError, VISIBLE)

            }

        }
    }

    val groupId2: String = "downloadingGroup"
    val groupName2: String = "Group2"

    /**
     * Called only when no builder is stored under the task's id. Unfinished tasks get the shared
     * ongoing notification with id 2; finished tasks get a plain Notification under their own id.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun showCustomNotification(context: Context, taskItem: XdmDownLoadBean) {
        // Checked again here, so a repeated call cannot post a second builder for the same id.
        if (notifyBuilders != null && !notifyBuilders!!.containsKey(getNotifyId(taskItem))) {
            val mRemoteViewBig: RemoteViews =
                RemoteViews(context.packageName, R.layout.layout_custom_notify_big)
            val mRemoteViewSmall: RemoteViews? =
                RemoteViews(context.packageName, R.layout.layout_custom_notify)
            mRemoteViewBig.setTextViewText(
                R.id.tvName, taskItem.name
            )
            // Any state other than STATE_COMPLETE goes to the ongoing notification, including
            // failed and stopped tasks.
            if (taskItem.downloadState != DownloadStatus.STATE_COMPLETE) {

                val intent = Intent(context, MainActivity::class.java)
                // PendingIntent matching ignores extras, so the request codes 123 and 223 keep the
                // notifyTab values 1 and 2 from overwriting each other under FLAG_UPDATE_CURRENT.
                intent.putExtra("notifyTab", 1)
                val pendingIntent = PendingIntent.getActivity(
                    context, 123, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                // Tapping away the notification sends a broadcast to DeleteNotificationReceiver.
                val pendingIntent2 = PendingIntent.getBroadcast(
                    context, 0, Intent(context, DeleteNotificationReceiver::class.java),
                    PendingIntent.FLAG_MUTABLE
                )
                val bigText =
                    NotificationCompat.BigTextStyle()
                        .bigText("Expanded Notification Message")
                // Posted on the "downloading" channel and ongoing. The custom big view holds the
                // task rows that updateNotification fills in later.
                val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, "downloading")
                    .setSmallIcon(onebrowser.downloader.player.R.drawable.icon_notify_logo)
                    .setColor(ColorUtils.getColor(com.fs.base_lib.R.color.text_color_88))
                    .setOngoing(true)
                    .setCustomBigContentView(mRemoteViewBig)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(pendingIntent2)
                    .setSubText("")
                builder.setStyle(bigText)

                // Posting comes before storing the builder, and storing comes before the follow-up
                // updateNotification call. That call then finds the builder and takes the refresh
                // branch, instead of coming back here.
                val notification = builder.build()
                notificationManager?.notify(getNotifyId(taskItem), notification)
                notifyBuilders?.put(getNotifyId(taskItem), builder)
                // Only the first built notification is filled in immediately; after that, the
                // caller's own later updates refresh the rows.
                if (isInitRunning) {
                    updateNotification(context, taskItem)
                    isInitRunning = false
                }
            } else {
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("notifyTab", 2)
                val pendingIntent = PendingIntent.getActivity(
                    context, 223, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                // The finished-task notification is never stored in notifyBuilders. Every update
                // for a completed task therefore passes through here and reposts it under its own
                // id.
                var mBuilder = Notification.Builder(context, "download")
                    .setContentTitle(
                        taskItem.name
                    )
                    .setContentText(
                        context.getString(R.string.downloadcompletednot)
                    )
                    .setGroup(groupId1)
                    .setSmallIcon(onebrowser.downloader.player.R.drawable.icon_notify_logo)  // 设置通知图标
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            context.resources, R.drawable.jpg_notification_nocover
                        )
                    )
                    .setColor(ColorUtils.getColor(com.fs.base_lib.R.color.text_color_88))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)

                var notification = mBuilder.build()
                // Once nothing is left unfinished, the ongoing notification with id 2 is removed
                // together with its stored builder.
                if (DownloadDataControl.instance.getNotCompleteList().size == 0) {
                    cancelNotification(2)
                }
                notificationManager?.notify(getNotifyId(taskItem), notification)

            }

        }


    }

    /**
     * Cancels every notification only while no builder is stored; with a stored builder it does
     * nothing. cancelRelaAll clears unconditionally.
     */
    fun cancelAll() {
        if (notifyBuilders != null && notifyBuilders!!.size == 0) {
            notificationManager?.cancelAll()
            notifyBuilders!!.clear()
        }
    }

    /**
     * Dropping the builder means the next updateNotification for this id rebuilds the notification
     * through showCustomNotification.
     */
    fun cancelNotification(notifyId: Int) {
        notificationManager?.cancel(notifyId)
        notifyBuilders?.remove(notifyId)
    }

    /**
     * Cancels all of the app's notifications and forgets every builder whenever the map exists.
     */
    fun cancelRelaAll() {
        if (notifyBuilders != null) {
            notificationManager?.cancelAll()
            notifyBuilders!!.clear()
        }
    }

    /**
     * All unfinished tasks share id 2. A completed task's id is its taskId digits followed by
     * STATE_COMPLETE's digits, parsed as an Int. For example, taskId 15 gives "15" plus those
     * digits. The joined digits must fit in an Int, or toInt throws NumberFormatException.
     */
    fun getNotifyId(xdmDownLoadBean: XdmDownLoadBean): Int {
        return if (xdmDownLoadBean.downloadState == DownloadStatus.STATE_COMPLETE) (xdmDownLoadBean.taskId.toString() + "" + DownloadStatus.STATE_COMPLETE).toInt() else 2
    }

    /**
     * 设置全局变量
     */
    companion object {
        /**
         * Declared before instance, so groupId1 already holds its value when the singleton's
         * constructor reads it during companion initialisation.
         */
        val groupId1: String = "downloadGroup"
        val groupName1: String = "Download"

        /**
         * Lazily created through SingletonHolder; every caller shares this one instance.
         */
        val instance: NotifyManager = SingletonHolder.holder
    }

    object SingletonHolder {
        val holder: NotifyManager = NotifyManager()
    }

     /**
      * First broadcasts CLOSE_SYSTEM_DIALOGS, then uses reflection to call
      * expandNotificationsPanel or collapsePanels on the "statusbar" service. Any exception is
      * printed and ignored.
      */
     @SuppressLint("WrongConstant", "PrivateApi")
     fun setExpandNotificationDrawer(context: Context, expand: Boolean) {
        try {
            context.sendBroadcast(Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
            val statusBarService = context.getSystemService("statusbar")
            val methodName = if (expand) "expandNotificationsPanel" else "collapsePanels"
            val statusBarManager = Class.forName("android.app.StatusBarManager")
            val method = statusBarManager.getMethod(methodName)
            method.invoke(statusBarService)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the notification when no builder is stored for the task's id; otherwise refreshes
     * and reposts the stored one. A taskId of -1 means "no specific task": the ongoing
     * notification is then either cancelled or refreshed using the first unfinished task.
     */
    @SuppressLint("RestrictedApi")
    fun updateNotification(context: Context, taskItem: XdmDownLoadBean) {
        // Completed tasks never have a stored builder, so they always take this branch.
        if (notifyBuilders != null && !notifyBuilders!!.containsKey(getNotifyId(taskItem))) {
            // The recursion passes a real task from the unfinished list, so it does not loop on -1
            // again.
            if (taskItem.taskId == -1L) {
                if (DownloadDataControl.instance.getNotCompleteList().size == 0) {
                    cancelNotification(2)
                } else {
                    updateNotification(context, DownloadDataControl.instance.getNotCompleteList()[0])
                }


            } else {
                // The custom notification needs notification channels, so below API 26 nothing is
                // created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showCustomNotification(context, taskItem)

                }
            }

        } else {
            // The unfinished-list snapshot and the task rows are refreshed only for unfinished
            // tasks; a builder that exists is posted again either way.
            val notifyId = getNotifyId(taskItem)
            val builder: NotificationCompat.Builder? = notifyBuilders?.get(notifyId)
            if (taskItem.downloadState != DownloadStatus.STATE_COMPLETE) {
                val notCompleteList: MutableList<XdmDownLoadBean> =
                    DownloadDataControl.instance.getNotCompleteList()

                // Tasks whose downloadState equals 4 are preferred for the two visible rows.
                val downloadingList =
                    notCompleteList.filter { it.downloadState == 4 }


                val otherList = notCompleteList.filter { it.downloadState != 4 }

                "下载中...:____${notCompleteList.size}"
                var taskItem1: XdmDownLoadBean
                var taskItem2: XdmDownLoadBean? = null

                // With [A(3), B(4), C(4)], both rows show B and C. With only B at 4, they show B
                // and then otherList[0], which is A. With none at 4, they show the first two list
                // entries.
                if (notCompleteList.size >= 2) {
                    taskItem1 = notCompleteList[0]
                    taskItem2 = notCompleteList[1]
                    if (downloadingList.size >= 2) {
                        taskItem1 = downloadingList[0]
                        taskItem2 = downloadingList[1]
                    } else if (downloadingList.size == 1) {
                        taskItem1 = downloadingList[0]
                        taskItem2 = otherList[0]
                    }
                    builder?.bigContentView?.setViewVisibility(R.id.rlTask1, VISIBLE)
                    builder?.bigContentView?.setViewVisibility(R.id.rlTask2, VISIBLE)
                    builder?.bigContentView?.setViewVisibility(R.id.tvMoreTasks, VISIBLE)

                } else if (notCompleteList.size == 1) {
                    // A single unfinished task fills the first row and hides the second row and
                    // the "more tasks" label.
                    taskItem1 = notCompleteList[0]
                    if (downloadingList.size == 1) {
                        taskItem1 = notCompleteList[0]
                    }
                    builder?.bigContentView?.setViewVisibility(R.id.rlTask1, VISIBLE)
                    builder?.bigContentView?.setViewVisibility(R.id.rlTask2, GONE)
                    builder?.bigContentView?.setViewVisibility(R.id.tvMoreTasks, GONE)
                } else {
                    // With nothing unfinished, the ongoing notification is cancelled and the
                    // method returns before anything is posted.
                    builder?.bigContentView?.setViewVisibility(R.id.rlTask1, GONE)
                    builder?.bigContentView?.setViewVisibility(R.id.rlTask2, GONE)
                    builder?.bigContentView?.setViewVisibility(R.id.tvMoreTasks, GONE)
                    cancelNotification(2)
                    return
                }

                // The subtext shows the full unfinished count, even though at most two rows are
                // visible.
                builder?.setSubText(String.format("Downloading %s tasks…", notCompleteList.size))
                // If filling the view fails, every notification is cancelled and the map cleared;
                // the next update then starts over from showCustomNotification.
                try {
                    updateBigView(builder, taskItem1, taskItem2)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.eTag("showDownLoadingCATCH", "_____>" + e.message)
                    if (notifyBuilders != null) {
                        notificationManager?.cancelAll()
                        notifyBuilders!!.clear()
                    }
                }
            }


            // The builder is null only when the map had no entry for this id, so only a stored
            // notification is reposted.
            if (builder != null) {
                try {
                    var notification = builder.build()
                    notificationManager?.notify(getNotifyId(taskItem), notification)
                } catch (e: Exception) {
                    e.printStackTrace()

                    if (notifyBuilders != null) {
                        notificationManager?.cancelAll()
                        notifyBuilders!!.clear()
                    }
                }

            }
        }


    }

}
