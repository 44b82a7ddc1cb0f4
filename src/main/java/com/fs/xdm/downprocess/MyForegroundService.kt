/*
 * Keeps a foreground service alive with a custom download-progress notification. onCreate builds
 * the notification once and promotes the service. onStartCommand starts a coroutine loop on the IO
 * scope that refreshes the notification every two seconds from
 * NotifyUtils.foregroundNotificationItem and posts it again. When there is no item, or the item is
 * complete, the service removes its notification and asks to be stopped. onDestroy clears the
 * running flag and cancels the scope, which ends the loop.
 */
package com.fs.xdm.downprocess

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.controler.bean.DownloadStatus
import com.fs.room.entry.XdmDownLoadBean
import com.fs.xdm.App
import com.fs.xdm.R
import com.fs.xdm.download.ui.DownLoadActivity
import com.fs.xdm.downprocess.processnotify.ForegroundNotifyManager
import com.fs.xdm.widget.notify.NotifyUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MyForegroundService : Service() {
    val TAG = MyForegroundService::class.java.simpleName

    // 通知的ID
    val notificationId = 1001
    /**
     * Built lazily by showForeground and reused by updateNotification, which edits its RemoteViews
     * in place and posts it again under notificationId.
     */
    var notification: Notification? = null
    private val updateInterval = 2000L  //刷新通知频率
    /**
     * Cleared only in onDestroy; the refresh loop checks it before each tick.
     */
    private var running = true
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Tick counter for the restart check; reset to 1 by each onStartCommand and after each
     * restart.
     */
    var indexTag = 1

    fun buildNotification(): Notification? {
        // 创建一个指向 Activity 的 Intent
        val intent = Intent(App.mInstance, DownLoadActivity::class.java)
        intent.putExtra("notifyTab", 0)

        // Request code 123 with FLAG_UPDATE_CURRENT makes a later build reuse the same
        // PendingIntent slot with this intent's extras; FLAG_IMMUTABLE keeps other apps from
        // altering it.
        val pendingIntent = PendingIntent.getActivity(
            App.mInstance, 123, // 唯一标识
            intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        //自定义通知
        val contentView = RemoteViews(packageName, R.layout.layout_custom_notify)
        // The channel-based builder exists only from Android O, so older versions get no
        // notification object.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(
                this,
                ForegroundNotifyManager.instance.channelId
            )
                .setOngoing(true)
                .setCustomContentView(contentView)
                .setCustomBigContentView(contentView)
                .setSmallIcon(onebrowser.downloader.player.R.drawable.icon_notify_logo)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentIntent(pendingIntent)
                .build()
        } else {
            null
        }
    }

    /**
     * 显示前台通知
     */
    fun showForeground() {
        // Reusing the existing instance keeps the same RemoteViews that updateNotification later
        // edits.
        if (notification == null) {
            notification = buildNotification()
        }
        // 启动前台服务
        startForeground(notificationId, notification)
    }


    override fun onCreate() {
        super.onCreate()
        showForeground()
    }

    fun updateNotification() {
        // With nothing to show, the service drops its notification and asks to be stopped; the
        // loop keeps running until onDestroy clears running.
        if (NotifyUtils.foregroundNotificationItem == null ||
            notification == null
        ) {
            stopForeground(true)
            ServiceUtils.stopForegroundService()
            return
        }
        val foregroundNotificationItem: XdmDownLoadBean? = NotifyUtils.foregroundNotificationItem
        // 下载完成不显示任何状态
        if (foregroundNotificationItem?.downloadState == DownloadStatus.STATE_COMPLETE) {
            // A finished task needs no ongoing notification, so the service stops the same way.
            LogUtils.eTag(TAG, "下载完成的任务，不进入前台服务通知")
            stopForeground(true)
            ServiceUtils.stopForegroundService()
            return
        }


        //更改内容
        try {
            // The same item is written into both the collapsed and the expanded view. A missing
            // view makes !! throw, which is caught and printed so the post below still runs.
            ForegroundNotifyManager.instance.showDownLoading(
                notification!!.contentView!!,
                foregroundNotificationItem
            )
            ForegroundNotifyManager.instance.showDownLoading(
                notification!!.bigContentView!!, foregroundNotificationItem
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Posting again with the same id replaces the visible notification; if posting throws,
            // the service shuts itself down.
            val notificationManager: NotificationManager? = ForegroundNotifyManager.instance.notificationManager
            notificationManager?.notify(
                notificationId, notification
            )
        } catch (e: Exception) {
            e.printStackTrace()
            stopForeground(true)
            ServiceUtils.stopForegroundService()
        }
    }

    override fun onDestroy() {
        // 停止前台服务并取消通知
        stopForeground(true)
        running = false
        // Cancelling the scope also interrupts a loop suspended in delay.
        scope.cancel()
        super.onDestroy()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        indexTag = 1
        // Each tick adds one to indexTag, checks for a restart, refreshes the notification, then
        // waits updateInterval.
        scope.launch {
            while (running) {
                indexTag++
                if (indexTag >= 120 && AppUtils.isAppForeground()) {
                    // indexTag starts at 1 and is incremented before the check, so it reaches 120
                    // on the 119th tick, after 118 waits of 2000 ms, about 236 s. While the app is
                    // in the background the count keeps climbing, and the restart happens on the
                    // first tick where the app is in the foreground.
                    indexTag = 1
                    //每240s重启一次前台服务
                    val notificationManager =
                        ForegroundNotifyManager.instance.notificationManager
                    // The restart cancels the notification, stops this service, then asks
                    // ServiceUtils to start a fresh instance, whose onCreate promotes it again.
                    notificationManager?.cancel(notificationId)
                    stopForeground(true)
                    ServiceUtils.stopForegroundService() // 停止服务
                    ServiceUtils.startForegroundService(MyForegroundService::class.java) // 启动服务
                    // Ends this loop, since the restarted instance runs its own.
                    break
                }
                updateNotification()
                delay(updateInterval)
            }
        }
        return START_STICKY // 如果服务被系统杀死，则会尝试重新启动它
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
