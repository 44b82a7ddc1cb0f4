/*
 * Keeps a per-video playback position and percentage, held in an in-memory map and mirrored in a
 * Room-backed table through XDMDataBase.watchRecordDao(). Every path or numeric id goes through
 * buildWatchKey first, so cache and database share the same hashed key. recordProgress writes the
 * cache immediately and the database asynchronously, then optionally posts EventBus events.
 * loadRecords should run early: it moves any JSON history left in OkPreferences into the database,
 * then fills the cache from the database. Until that coroutine finishes, the getters return null
 * for videos recorded in earlier sessions.
 */
package com.quatelin.libcommon.watch

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.common.ToastHelper
import app.common.ext.md5Short
import app.preference.OkPreferences
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.UriUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.WatchRecordBean
import com.google.gson.reflect.TypeToken
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.event.RefreshLocalCloudFileEvent
import com.quatelin.libbase.event.SniffingVideoProgressEvent
import com.quatelin.libbase.event.WatchVideoEvent
import com.quatelin.libresource.R
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object WatchedUtil {

   const val watchedIdKey = "watchedId"

   /**
    * Maps hashed key to (raw currentOffset as passed in, percent 0..100).
    */
   private val progressCache: ConcurrentHashMap<String, Pair<Long, Int>> = ConcurrentHashMap()

   init {
      // Registration happens when the object is first accessed, so onCloudFileDelete receives
      // events only after some other member has been used.
      EventBus.getDefault().register(this)
   }

   /**
    *  提供进度条展示
    */
   fun recordProgress(
      videoPath: String?,
      currentOffset: Long,
      duration: Long,
      sync: Boolean = true,
      is_auto: Boolean = false
   ) {
      if (videoPath.isNullOrBlank()) {
         return
      }
      try {
         // Offset and duration are both divided by 1000 and the duration is floored at 1, so any
         // duration below 1000 cannot cause a division by zero.
         val currentOffset1 = (currentOffset / 1000)
         val duration1 = (duration / 1000).coerceAtLeast(1L)
         // For example, an offset of 90500 and a duration of 600000 become 90 and 600, giving 15.
         // Overshooting offsets are capped at 100.
         val percent = (currentOffset1.toFloat() / duration1 * 100).toInt().coerceAtMost(100)

         val key = buildWatchKey(videoPath)
         // The cache keeps the undivided offset. It is updated synchronously before the database
         // write is launched, so getOffset sees the new value at once.
         progressCache[key] = Pair(currentOffset, percent)
         val watchData = WatchRecordBean()
         watchData.watchKey = key
         watchData.percent = percent
         watchData.currentOffset = currentOffset
         insertOrReplace(watchData)

         if (sync) {
            EventBus.getDefault().post(WatchVideoEvent(videoPath, currentOffset, percent))
         }
         if (is_auto) {
            EventBus.getDefault().post(SniffingVideoProgressEvent(videoPath, currentOffset))
         }
      } catch (e: Exception) {
         e.printStackTrace()
      }
   }

   /**
    * 删除记录
    */
   fun deleteRecords(videoPath: List<String>?) {
      if (videoPath.isNullOrEmpty()) {
         return
      }
      try {
         // Paths are matched inside the coroutine. Only keys actually removed from the cache are
         // passed to updateAll; a path with no cached entry reaches the DAO not at all.
         BaseApplication.applicationScope.launch(Dispatchers.IO) {
            val needDeleteList = ArrayList<WatchRecordBean>()
            for (path in videoPath) {
               if (path.isEmpty()) {
                  continue
               }
               val key = buildWatchKey(path)
               val removed: Pair<Long, Int>? = progressCache.remove(key)
               if (removed != null) {
                  val watchData = WatchRecordBean()
                  watchData.watchKey = key
                  needDeleteList.add(watchData)
               }
            }
            if (needDeleteList.isNotEmpty()) {
               XDMDataBase.watchRecordDao().updateAll(needDeleteList)
            }
         }
      } catch (e: Exception) {
         e.printStackTrace()
      }
   }

   /**
    * 获取播放时间
    */
   fun getOffset(videoPath: String): Long? {
      if (videoPath.isBlank()) {
         return null
      }
      val key = buildWatchKey(videoPath)
      val parcels = progressCache[key]
      return parcels?.first
   }

   /**
    * 获取播放进度
    */
   fun getPercent(videoPath: String): Int? {
      if (videoPath.isBlank()) {
         return null
      }
      val key = buildWatchKey(videoPath)
      val parcels = progressCache[key]
      return parcels?.second
   }

   /**
    * 是否存在播放记录
    */
   fun hasProgress(idOrPath: String): Boolean {
      // A missing record counts as 0, so both "no record" and "offset 0" return false.
      return (getOffset(idOrPath) ?: 0L) > 0L
   }

   /**
    * 初始化加载历史记录
    */
   fun loadRecords() {
      BaseApplication.applicationScope.launch {
         val hashMapJson = OkPreferences.watchedRecord
         var historyHashMap: HashMap<String, Pair<Long, Int>>? = null
         if (hashMapJson != null) {
            try {
               historyHashMap = GsonUtils.fromJson<HashMap<String, Pair<Long, Int>>>(
                  hashMapJson,
                  object : TypeToken<HashMap<String?, Pair<Long, Int>?>?>() {
                  }.type
               )
            } catch (_: Exception) {
            }
         }
         /*如果有历史记录*/
         val savedHistory = historyHashMap ?: HashMap<String, Pair<Long, Int>>()
         if (savedHistory.isNotEmpty()) {
            /*清空旧数据*/
            OkPreferences.watchedRecord = ""
            /*保存到数据库*/
            val needImportHistoryList = ArrayList<WatchRecordBean>()
            for (next in savedHistory) {
               val record = WatchRecordBean()
               record.watchKey = next.key
               record.percent = next.value.second
               record.currentOffset = next.value.first
               needImportHistoryList.add(record)
            }
            XDMDataBase.watchRecordDao().insertAll(needImportHistoryList)
         }
         /*加载到内存缓存中*/
         val dbRecord = XDMDataBase.watchRecordDao().getAll()
         for (record in dbRecord) {
            progressCache[record.watchKey] = Pair(record.currentOffset, record.percent)
         }
      }
   }

   /**
    * 生成记录key，纯数字id追加类型后缀后取md5
    */
   private fun buildWatchKey(originalWatchKey: String): String {
      // A numeric id such as "123" becomes "123_" plus the current userId before hashing, so the
      // same id gives different keys per user. Non-numeric paths are hashed unchanged.
      val hashTarget = if (isNumeric(originalWatchKey)) {
         "${originalWatchKey}_${OkPreferences.userId}"
      } else {
         originalWatchKey
      }
      return hashTarget.md5Short()
   }
   /**
    * 打开文件
    */
   fun openFile(context: Context?, filePath: String) {
      if (context == null) {
         return
      }
      try {
         val file = File(filePath)
         val fileUri = UriUtils.file2Uri(file)

         val contentType = getMimeType(context, fileUri)
         // Package-archive files are refused with the same toast used for failures, instead of
         // being opened.
         if ("application/vnd.android.package-archive" == contentType) {
            ToastHelper.showShortRes(R.string.this_type_of_file_does_not_support_preview_yet)
            return
         }
         val intent = Intent(Intent.ACTION_VIEW)
         intent.setDataAndType(fileUri, contentType)
         // The read grant lets the receiving app open the content URI produced by file2Uri.
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
         context.startActivity(intent)

      } catch (e: Exception) {
         // Any failure, including no activity able to handle the type, ends in this toast.
         ToastHelper.showShortRes(R.string.this_type_of_file_does_not_support_preview_yet)
      }
   }
   private fun isNumeric(str: String): Boolean {
      return str.toLongOrNull() != null
   }

   private fun getMimeType(
      context: Context,
      uri: Uri
   ): String? {
      return context.contentResolver.getType(uri)
   }
   @Subscribe
   fun onCloudFileDelete(event: RefreshLocalCloudFileEvent) {
      if (event.isDelete == true) {
         val ids = event.ids
         if (!ids.isNullOrEmpty()) {
            // Each id is converted to an integer string. That string is numeric, so buildWatchKey
            // appends the userId, matching the keys recorded under numeric ids.
            val paths = ids.map { it.toInt().toString() }
            deleteRecords(paths)
         }
      }
   }

   private fun deleteRecord(bean: WatchRecordBean?) {
      BaseApplication.applicationScope.launch {
         bean?.let { XDMDataBase.watchRecordDao().update(it) }
      }
   }
   private fun insertOrReplace (bean: WatchRecordBean) {
      BaseApplication.applicationScope.launch {
         // The insert is launched without waiting, so callers return before the row is written.
         XDMDataBase.watchRecordDao().insert(bean)
      }
   }
}
