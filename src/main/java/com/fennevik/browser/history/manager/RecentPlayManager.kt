/*
 * Keeps the local recently-played table in step with the server and with playback. syncHistory
 * pulls server changes: it deletes what the server removed, merges each pulled record through
 * mergeRecord, then pushes unsynced local rows with uploadLocalHistory. uploadLocalHistory writes
 * the server's recordId back onto each row by uuid. addRecentPlayRecord and updatePlayProgress
 * change local rows on the IO dispatcher, and addRecentPlayRecord can trigger a sync. Login and
 * logout events reach the object through EventBus, and preferences hold the shared sync state:
 * last sync time, last server update time and user id.
 */
package com.fennevik.browser.history.manager

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.NewRecentPlayBean
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.login.LogOutEvent
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.MySharePage
import com.quatelin.libhttp.http.globalLaunchAndCollect
import app.net.events.NetEventsRegistry
import event.PlayProgressEvent
import app.common.ext.md5
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.preference.OkPreferences

object RecentPlayManager {

    const val TAG: String = "RecentPlayManager"

    /**
     * Registration happens when the object is first initialised, so login and logout events are
     * only delivered after some code has touched RecentPlayManager.
     */
    init {
        EventBus.getDefault().register(this)
    }


    /**
     * 从远程拉取最近观看数据，合并本地数据
     */
    fun syncHistory(isNeedPostSyncEvent: Boolean = false) {
        // A logged-out user gets no pull and no upload. This also makes the calls from
        // addRecentPlayRecord and syncOnHotStart do nothing without a login.
        if (!OkPreferences.isLogin()) {
            return
        }

        LogUtils.dTag(
            TAG,
            "进行最新观看同步,更新同步时间:${OkPreferences.syncRecentPlayTime},是否发送事件:${isNeedPostSyncEvent}"
        )

        // 更新记录同步时间
        OkPreferences.syncRecentPlayTime = System.currentTimeMillis()

        BaseApplication.applicationScope.launch(Dispatchers.IO) {

            // 从本地数据库获取recordId，用于远程同步
            val localRemoteIds = XDMDataBase.newRecentPlayDao().getRecordIds(OkPreferences.userId)
            var fromRecordId = 0
            if (localRemoteIds.isNotEmpty()) {
                // Only the first id from the DAO list is sent as the starting point; the full list
                // is sent as well.
                fromRecordId = localRemoteIds[0]
            }

            val page = MySharePage(1, 100)

            // 从服务端获取最近观看数据
            globalLaunchAndCollect({
                OkRepository.getRecentPlayRecord(
                    page, fromRecordId, OkPreferences.recentPlayLastUpdateTime, localRemoteIds
                )
            }) {
                setOnSuccess { data ->
                    BaseApplication.applicationScope.launch(Dispatchers.IO) {
                        // 保存服务端返回的最后访问时间
                        OkPreferences.recentPlayLastUpdateTime = data?.lastVisitTime ?: 0L

                        // 遍历在远程要删除的recordIds，调用room接口对本地相关进行删除
                        data?.deletedRecordIds?.forEach {
                            XDMDataBase.newRecentPlayDao().deleteByRecordId(it)
                        }

                        LogUtils.dTag(
                            TAG,
                            "拉取最近观看成功,同步数量:${data?.list?.size ?: 0},本地需删除数量:${data?.deletedRecordIds?.size}"
                        )

                        // 合并数据
                        data?.list?.forEach {
                            it.userId = OkPreferences.userId
                            // Each pulled record gets a fresh md5 uuid, so any local row it
                            // replaces is matched by url or file id, never by uuid.
                            it.uuid = (UUID.randomUUID().toString()).md5()
                            mergeRecord(it, false)
                        }

                        if (isNeedPostSyncEvent) {
                            EventBus.getDefault().post(NetEventsRegistry())
                        }

                        // Upload runs only after a successful pull, so local rows reach the server
                        // after the server's deletions and newer records have been applied.
                        uploadLocalHistory(OkPreferences.userId)
                    }
                }
                setOnFailure { code, msg ->
                    LogUtils.dTag(TAG, "拉取最近观看失败,onFailed")
                }

                setOnException { ex ->
                    LogUtils.dTag(TAG, "拉取最近观看失败,onError")
                }
            }
        }
    }

    /**
     * 更新播放进度
     */
    fun updatePlayProgress(
        url: String, current: Long, fileId: Int, fromType: Int
    ) {
        // A call is ignored only when it has neither a url nor a file id; either one is enough to
        // try a lookup.
        if (TextUtils.isEmpty(url) && fileId == -1) {
            return
        }
        val scope = BaseApplication.applicationScope
        scope.launch(Dispatchers.IO) {
            // The lookup key follows the same rule as queryRecord: type 2 rows are found by file
            // id, all other types by resource url.
            val recentRecord = if (fromType != 2) {
                XDMDataBase.newRecentPlayDao().getByResourceUrl(url, fromType)
            } else {
                XDMDataBase.newRecentPlayDao().getByFileIdAndType(fileId, fromType)
            }
            LogUtils.dTag(
                "test_log",
                "updatePlayProgress,fileId:${fileId},ur:${url},current:$current"
            )
            // 数据库没有数据
            if (recentRecord == null) {
                return@launch
            }

            recentRecord.playProgress = current
            // Visit times are kept in seconds. They are multiplied by 1000 again below to build a
            // Date for the yyyy-MM-dd visit date.
            recentRecord.visitTime = System.currentTimeMillis() / 1000

            // A recordId of -1 means the server has not yet assigned an id, so only the local row
            // is updated. uploadLocalHistory later fills the id in.
            if (recentRecord.recordId != -1) {
                //在远端上报播放进度
                OkRepository.updateRecentPlayRecord(
                    recentRecord.recordId, current, TimeUtils.date2String(
                        Date(recentRecord.visitTime * 1000), SimpleDateFormat("yyyy-MM-dd")
                    ), recentRecord.visitTime
                )
            }

            XDMDataBase.newRecentPlayDao().update(recentRecord)
            //通知播放进度变化
            EventBus.getDefault().post(PlayProgressEvent(fromType, url, fileId, current))
        }
    }


    /**
     * 合并记录
     */
    private suspend fun mergeRecord(
        remoteRecord: NewRecentPlayBean, isNeeDeleteRemote: Boolean = false
    ) {
        // Records without a resource url are dropped, even type 2 ones that queryRecord would look
        // up by file id.
        if (TextUtils.isEmpty(remoteRecord.resourceUrl)) {
            return
        }

        val sameDayRecord = queryRecord(
            remoteRecord.resourceUrl, remoteRecord.userFileId, remoteRecord.type
        )

        try {

            // 本地数据库没有记录，做增加操作
            if (sameDayRecord == null) {
                LogUtils.dTag(
                    "RecentPlayManager", "本地无数据,做增加操作"
                )

                XDMDataBase.newRecentPlayDao().insert(remoteRecord)
            } else {
                // Remote wins only when strictly newer. Equal millionTime values keep the local
                // row; for example 1000 against 1000 changes nothing.
                if (sameDayRecord!!.millionTime >= remoteRecord!!.millionTime) {
                    // 本地时间不小于远程时间，不做处理
                } else {
                    // 本地时间小于远程时间，做更新操作
                    LogUtils.dTag(
                        "WebHistoryManager", "本地更新时间小于远程时间"
                    )
                    // The local row is replaced instead of updated, so its uuid and recordId go
                    // away with it and the remote record's values take their place.
                    val uuids = listOf(sameDayRecord!!.uuid)

                    // 在本地进行删除
                    XDMDataBase.newRecentPlayDao().deleteByUuids(uuids)

                    // A remote delete is only possible when the caller asks for it and the local
                    // row has a server id.
                    if (isNeeDeleteRemote && sameDayRecord!!.recordId != -1) {
                        //删除远程,网络请求删除数据
                        val idArray = arrayListOf(sameDayRecord!!.recordId)
                        OkRepository.deleteRecentPlayRecord(idArray)
                    }

                    XDMDataBase.newRecentPlayDao().insert(remoteRecord)
                }
            }
        } catch (exception: Exception) {

            LogUtils.dTag(
                "WebHistoryManager", "合并发生异常,message:${exception.message}"
            )
        }
    }

    /**
     * 把旧表中的最近播放数据迁移到新表
     */
    fun mergeOldRecentPlay() {
        BaseApplication.applicationScope.launch {
            // Stored version -1 triggers a one-time cleanup: it removes type -1 rows, clears the
            // last update time and marks version 1 so the cleanup does not run again.
            if (OkPreferences.recentPlayVersion == -1) {
                XDMDataBase.newRecentPlayDao().deleteByType(-1)
                OkPreferences.recentPlayLastUpdateTime = 0
                OkPreferences.recentPlayVersion = 1
            }

            val list = XDMDataBase.getDatabase().recentlyPlayedDao().getAll()
            // With nothing to migrate, the method goes straight to a sync.
            if (list == null || list.isEmpty()) {

                syncHistory()
                return@launch
            }

            list.forEach {
                // Each old row becomes a type 1 record with a new uuid. Old times are divided by
                // 1000, so a 90500 position becomes a progress of 90.
                val recentPlayedBean = NewRecentPlayBean()
                recentPlayedBean.uuid = (UUID.randomUUID().toString()).md5()
                recentPlayedBean.pageTitle = it.title
                recentPlayedBean.pageUrl = it.href
                // Old type 0 (video) maps to contentType 2, 1 (audio) to 3, anything else to -1.
                recentPlayedBean.contentType = when (it.type) {
                    0 -> {
                        2
                    }
                    1 -> {
                        3
                    }
                    else -> {
                        -1
                    }
                }

                recentPlayedBean.type = 1
                recentPlayedBean.duration = it.duration / 1000
                recentPlayedBean.visitTime = it.timestamp / 1000
                recentPlayedBean.resourceUrl = it.url
                recentPlayedBean.playProgress = it.currentPosition / 1000
                mergeRecord(recentPlayedBean, false)
            }
            // Trimming runs after all inserts. The old table is cleared only after every row has
            // gone through mergeRecord.
            checkRecordIsFull(1)
            XDMDataBase.getDatabase().recentlyPlayedDao().deleteAll()
            syncHistory()
        }
    }


    /**
     * 达到上限，删除多出的数据
     */
    private suspend fun checkRecordIsFull(type: Int) {
        val countByType = XDMDataBase.newRecentPlayDao().countByType(type)
        LogUtils.dTag("WebHistoryManager", "当前最近观看总数:${countByType}")
        // The limit is checked per type. Below 2000 nothing is removed.
        if (countByType < 2000) {
            return
        }
        // Enough rows are removed to leave 1999, so one more insert fits under 2000. For example
        // 2005 rows gives 2005 - 1999 = 6 uuids to delete.
        val deleteCount = countByType - (2000 - 1)
        val needDeleteList = XDMDataBase.newRecentPlayDao().getUuidsByType(deleteCount, type)
        LogUtils.dTag(
            "WebHistoryManager", "需要删除的本地id:${needDeleteList}"
        )
        XDMDataBase.newRecentPlayDao().deleteByUuids(needDeleteList)
    }


    /**
     * 用户退出登录
     */
    fun userLogoutDone(userId: Int?) {
        // A missing or -1 id means there was no logged-in user to clean up after.
        if (userId == null || userId == -1) {
            return
        }

        //用户退出登录,清除用户的最近观看数据
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            // Only type 3 rows are deleted, and the delete is not filtered by the given user id.
            XDMDataBase.newRecentPlayDao().deleteByType(3)
        }
    }


    /**
     * Deletes local rows by uuid. The delete is launched in the application scope, so this suspend
     * call returns before the rows are gone.
     */
    suspend fun deleteRecords(ids: List<String>) {

        LogUtils.dTag(
            "WebHistoryManager", "删除最近播放本地数据,size:${ids.size}"
        )
        // 在本地进行删除
        BaseApplication.applicationScope.launch {
            XDMDataBase.newRecentPlayDao().deleteByUuids(ids)
        }
    }


    /**
     * 添加或更新一条最近播放记录
     */
    fun addRecentPlayRecord(recentPlayBean: NewRecentPlayBean?) {
        if (recentPlayBean == null) {
            return
        }

        // Rows are keyed by uuid for deletion and server write-back, so a record without one is
        // refused.
        if (TextUtils.isEmpty(recentPlayBean.uuid)) {
            LogUtils.eTag(TAG, "addRecentPlayRecord uuid is empty")
            return
        }

        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            // Trimming before the write keeps the type at most 2000 after the insert: 2000 rows
            // are cut to 1999, then one more is added.
            checkRecordIsFull(recentPlayBean.type)

            val dbRecentPlayed =
                queryRecord(recentPlayBean.resourceUrl, recentPlayBean.userFileId, recentPlayBean.type)
            if (dbRecentPlayed != null) {
                dbRecentPlayed.pageTitle = recentPlayBean.pageTitle
                dbRecentPlayed.duration = recentPlayBean.duration
                dbRecentPlayed.contentType = recentPlayBean.contentType
                dbRecentPlayed.playProgress = recentPlayBean.playProgress
                dbRecentPlayed.visitTime = recentPlayBean.visitTime
                dbRecentPlayed.userId = recentPlayBean.userId
                dbRecentPlayed.pageUrl = recentPlayBean.pageUrl
                dbRecentPlayed.totalLength = recentPlayBean.totalLength
                dbRecentPlayed.videoWidth = recentPlayBean.videoWidth
                dbRecentPlayed.videoHeight = recentPlayBean.videoHeight
                // An existing row keeps its uuid but loses its server id. This marks it for upload
                // again and stops updatePlayProgress from reporting it until the id is written
                // back.
                dbRecentPlayed.recordId = -1
                XDMDataBase.newRecentPlayDao().update(dbRecentPlayed)
                LogUtils.eTag(TAG, "addRecentPlayRecord update")
            } else {
                XDMDataBase.newRecentPlayDao().insert(recentPlayBean)
                LogUtils.eTag(TAG, "addRecentPlayRecord new")
            }

            val countUnSynced = XDMDataBase.newRecentPlayDao().countUnsynced()
            // Once 30 or more rows are waiting, a full sync starts. It does nothing if the user is
            // logged out.
            if (countUnSynced >= 30) {
                syncHistory()
            }

        }


    }

    /**
     * 分页上传本地未同步的最近播放记录
     */
    suspend fun uploadLocalHistory(userId: Int, isNeedUpdateLocal: Boolean = true) {


        // Uploads unsynced rows in pages of 100. Each page is sent as its own request, and results
        // are handled per page.
        val unSyncedList = XDMDataBase.newRecentPlayDao().getUnsynced(userId)

        LogUtils.dTag(TAG, "上传本地最近观看,未上传数量:${unSyncedList.size}")
        if (unSyncedList.isNotEmpty()) {

            // 分页参数
            val pageSize = 100
            // 计算总页数
            val totalPages = (unSyncedList.size + pageSize - 1) / pageSize

            for (i in 0 until totalPages) {
                val startIndex = i * pageSize
                val endIndex = min(startIndex + pageSize, unSyncedList.size)

                val pageList = unSyncedList.subList(startIndex, endIndex)

                val jsonArray = JsonArray()
                for (recordBean in pageList) {
                    val historyItem = JsonObject()
                    historyItem.addProperty("page_title", recordBean.pageTitle)
                    historyItem.addProperty("page_url", recordBean.pageUrl)
                    historyItem.addProperty("resource_url", recordBean.resourceUrl)
                    historyItem.addProperty("uuid", recordBean.uuid)
                    historyItem.addProperty("content_type", recordBean.contentType)
                    historyItem.addProperty("duration", recordBean.duration)
                    historyItem.addProperty("play_progress", recordBean.playProgress)
                    historyItem.addProperty("source_type", recordBean.type)
                    historyItem.addProperty("video_width", recordBean.videoWidth)
                    historyItem.addProperty("video_height", recordBean.videoHeight)
                    // A file id of -1 means no user file, so the key is left out of the request.
                    if (recordBean.userFileId != -1) {
                        historyItem.addProperty("user_file_id", recordBean.userFileId)
                    }
                    historyItem.addProperty(
                        "visit_date", TimeUtils.date2String(
                            Date(recordBean.visitTime * 1000), SimpleDateFormat("yyyy-MM-dd")
                        )
                    )
                    historyItem.addProperty("visit_time", recordBean.visitTime)
                    jsonArray.add(historyItem)
                }

                globalLaunchAndCollect({
                    OkRepository.syncRecentPlay(jsonArray)
                }) {
                    setOnSuccess { data ->
                        LogUtils.dTag(TAG, "上传本地最近播放成功")
                        // Callers can pass false to upload without writing server ids back.
                        if (isNeedUpdateLocal) {
                            val responseBeanList = data?.records
                            if (!responseBeanList.isNullOrEmpty()) {
                                LogUtils.dTag(TAG, "上传本地最近播放成功,更新本地数据库")
                                BaseApplication.applicationScope.launch(Dispatchers.IO) {
                                    // 把服务端分配的recordId写回本地记录
                                    responseBeanList.forEach {
                                        // The server's recordId is stored on the row with the same
                                        // user and uuid. This makes the row count as synced for
                                        // updatePlayProgress.
                                        XDMDataBase.newRecentPlayDao().updateRecord(userId, it.uuid, it.recordId)
                                    }
                                }
                            }
                        }
                    }
                    setOnFailure { code, msg ->

                        LogUtils.dTag(TAG, "上传本地最近播放失败")
                    }
                    setOnException { te ->

                        LogUtils.dTag(TAG, "上传本地最近播放失败")
                    }
                }
            }

        }
    }


    /**
     * 处理登录成功事件
     * 登入后进行拉取数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginIn(event: LoginInEvent) {
        // Called on the main thread. The pull itself runs on IO inside syncHistory.
        syncHistory(event.isNeedPostHistoryEvent)
    }

    /**
     * 处理登出事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(event: LogOutEvent) {
        userLogoutDone(event.lastUserId)
    }

    /**
     * Type 2 records are found by user file id, all others by resource url. A null url is searched
     * as an empty string.
     */
    private fun queryRecord(url: String?, fileId: Int, type: Int): NewRecentPlayBean? {
        return if (type == 2) {
            XDMDataBase.newRecentPlayDao().getLatestByFileAndType(fileId, type)
        } else {
            XDMDataBase.newRecentPlayDao().getLatestByUrl(url ?: "", type)
        }
    }


    fun syncOnHotStart() {
        LogUtils.dTag(
            TAG, "热启动最进播放进行同步,是否满足同步条件:${System.currentTimeMillis() - OkPreferences.syncRecentPlayTime > 10 * 60 * 1000},时间差:${System.currentTimeMillis() - OkPreferences.syncRecentPlayTime}"
        )
        //距上次同步超过10分钟才进行数据拉取
        if (System.currentTimeMillis() - OkPreferences.syncRecentPlayTime > 10 * 60 * 1000) {

            syncHistory()
        }
    }


}
