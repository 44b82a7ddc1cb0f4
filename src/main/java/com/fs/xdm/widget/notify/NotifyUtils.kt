/*
 * Keeps the foreground download notification in step with changes to download tasks. Each posted
 * event goes to a main-thread coroutine that calls updateNotification, which serializes work with
 * a mutex and drops rapid repeat running updates. It then runs notificationCatch before
 * updateForegroundNotification. notificationCatch rebuilds the shared state by picking up to three
 * unfinished tasks: the last becomes foregroundNotificationItem and the rest stay in cacheList,
 * which updateForegroundNotification hands to ForegroundNotifyManager.
 */
package com.fs.xdm.widget.notify

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.controler.bean.DownloadNotificationEvent
import com.fs.controler.bean.DownloadStatus
import com.fs.libdownload.DownloadDataControl
import com.fs.room.entry.XdmDownLoadBean
import com.fs.xdm.App
import com.fs.xdm.downprocess.MyForegroundService
import com.fs.xdm.downprocess.ServiceUtils
import com.fs.xdm.downprocess.processnotify.ForegroundNotifyManager
import com.blankj.utilcode.util.NotificationUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object NotifyUtils {
   val TAG = "NotifyUtils"


   /**
    * The service is started only when a foreground item exists and an activity is on top; the
    * remaining list is still pushed whenever notifications are enabled, even if it is empty.
    */
   fun updateForegroundNotification() {
      if (foregroundNotificationItem != null) {
         val currentActivity = ActivityUtils.getTopActivity()
         if(currentActivity != null){
            ServiceUtils.startForegroundService(MyForegroundService::class.java)
         }
      }
      if (NotificationUtils.areNotificationsEnabled()) {
         ForegroundNotifyManager.instance.upDateList(cacheList)
      }
   }



   var foregroundNotificationItem: XdmDownLoadBean? = null
   var cacheList: MutableList<XdmDownLoadBean> = ArrayList()
   /**
    * Time of the last update that got past the throttle in updateNotification.
    */
   var mTimeTag = 0L
   private val mutex = Mutex()
   fun notificationCatch(item: XdmDownLoadBean) {
      // Cancelled and completed tasks lose their per-task notification first; a completed one also
      // gets a completion notification posted from the main dispatcher.
      if (item.downloadState == DownloadStatus.STATE_CANCEL) {
         ForegroundNotifyManager.instance.cancelNotification(item.taskId.toInt())
      }
      if (item.downloadState == DownloadStatus.STATE_COMPLETE) {
         LogUtils.eTag(TAG, "NotificationComplete---->${item.name}")
         ForegroundNotifyManager.instance.cancelNotification(item.taskId.toInt())
         CoroutineScope(Dispatchers.Main).launch {
            ForegroundNotifyManager.instance.sendCompletedNotification(App.mInstance, item)
         }

      }
      val mergeList: List<XdmDownLoadBean> = DownloadDataControl.instance.getNotCompleteList()
      val notificationCache = ArrayList<XdmDownLoadBean>()

            // 第一遍遍历，保留 STATE_RUNNING 的任务
      val notificationServiceList = mergeList.filter { it.downloadState == DownloadStatus.STATE_RUNNING }
      notificationCache.addAll(notificationServiceList)

      // 第二遍遍历，补充非 STATE_CANCEL 的任务直到达到三个
      if (notificationCache.size < 3) {
         for (downloadTask in mergeList) {
            if (notificationCache.size >= 3) {
               break
            }
            // 检查 downloadTask 是否已经在 notificationCache 中，如果不在才添加
            if (notificationCache.none { it.taskId == downloadTask.taskId } && downloadTask.downloadState != DownloadStatus.STATE_CANCEL) {
               notificationCache.add(downloadTask)
            }
         }
      }
      if (notificationCache.size > 3) {
         val iterator = notificationCache.iterator()
         while (iterator.hasNext()) {
            val downloadTask = iterator.next()
            if (notificationCache.size > 3 && downloadTask.downloadState != DownloadStatus.STATE_RUNNING) {
               iterator.remove()
            }
         }
      }


      cacheList.clear()
      cacheList.addAll(notificationCache)
      // With three picked tasks, the last becomes the foreground item and two remain in cacheList;
      // an empty pick clears the foreground item.
      if (cacheList.size > 0) {
         foregroundNotificationItem = cacheList.last()
         cacheList.remove(foregroundNotificationItem)
      } else {
         foregroundNotificationItem = null
      }

   }

   /**
    * The download data layer posts an event for every task change; the update itself runs on the
    * main thread. DownLoadActivity registers this object (the older home screen forwarded them).
    */
   @Subscribe(threadMode = ThreadMode.POSTING)
   fun downloadNotification(downloadNotificationEvent: DownloadNotificationEvent) {
      CoroutineScope(Dispatchers.Main).launch {
         updateNotification(downloadNotificationEvent.xdmDownLoadBean)
      }
   }

   suspend fun updateNotification(item: XdmDownLoadBean) {
      mutex.withLock {
         // A running update arriving less than 1000 ms after the last accepted one is dropped only
         // if its task is already in cacheList. The foreground item is not in that list, so its
         // updates always pass, and dropped calls leave mTimeTag unchanged.
         if (System.currentTimeMillis() - mTimeTag < 1000 && item.downloadState == DownloadStatus.STATE_RUNNING) {
            val any = cacheList.any { it.taskId == item.taskId }
            if (any) {
               return
            }
         }
         mTimeTag = System.currentTimeMillis()
         notificationCatch(item)
         updateForegroundNotification()
      }

   }
}
