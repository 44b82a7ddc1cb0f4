/*
 * Keeps a signed-in user's bookmarks and bookmark folders in the local Room database in step with
 * a remote bookmark service. Pulls send the cursor stored in OkPreferences (last update time and
 * last record id) and hand the response to applyRemoteBookMarkRecord on the IO dispatcher, while
 * mergeRecord merges a single remote record. Uploads read unsynced rows, send them in batches of
 * 100 and write the server record ids back by uuid. Local edits mark rows changed and stamp update
 * times in seconds, so that merging can keep the newer side. EventBus delivers login events, which
 * start a pull, and logout events, which wipe local data; onHotStartSync limits pulls to one per
 * ten minutes.
 */
package com.fennevik.browser.history.manager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.BookmarkFolderBean
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.login.LogOutEvent
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libhttp.bean.BookMarkRemoteResponseBean
import com.quatelin.libhttp.bean.RemoteBookMarkBean
import com.quatelin.libhttp.bean.WebRecordResponseBean
import com.quatelin.libhttp.http.globalLaunchAndCollect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.preference.OkPreferences
import app.common.ext.md5
import com.quatelin.libhttp.api.OkRepository
import java.util.UUID

object BookMarkManager {

    const val TAG = "BookMarkManager"

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Estimates how many server records the local data should map to by counting each bookmark
     * twice and each folder once. It compares that estimate with the stored last record id, and
     * resets the pull cursor when the local side is clearly ahead.
     */
    fun checkNeedSync() {
        BaseApplication.Companion.applicationScope.launch {
            val localItemCount = XDMDataBase.bookmarkDao().countByUser(OkPreferences.userId)
            val localFolderCount = XDMDataBase.bookmarkFolderDao().search("", OkPreferences.userId).size
            val localRecordCount = localItemCount * 2 + localFolderCount
            val lastRecordId = OkPreferences.bookMarkLastRecordId
            // Example: 20 bookmarks and 5 folders give 45; a stored id of 30 gives 45 > 40, so a
            // full update is needed; a stored id of 35 gives 45 > 45, which is false.
            val needFullUpdate = localRecordCount > lastRecordId + 10
            LogUtils.dTag("PullBookMarkTask", "checkNeedSync:needFullUpdate:$needFullUpdate,测试本地记录数:$localRecordCount ,远程记录数:$lastRecordId")
            if (needFullUpdate) {
                // With both cursor values at 0, the next getRemoteBookMarkRecord call asks the
                // server for everything again.
                OkPreferences.bookMarkLastUpdateTime = 0
                OkPreferences.bookMarkLastRecordId = 0
            }
        }
    }

    /**
     * 增量同步书签和文件夹
     */
    internal fun getRemoteBookMarkRecord(syncData: Boolean = false) {
        LogUtils.dTag(
            TAG,
            "拉取书签请求,lastUpdateTime:${OkPreferences.bookMarkLastUpdateTime},bookMarkLastRecordId:${OkPreferences.bookMarkLastRecordId}"
        )
        // The stored update time and record id act as the incremental cursor. Failure and
        // exception callbacks only log, so a failed pull leaves local data and cursor untouched.
        globalLaunchAndCollect(
            requestBlock = {
                OkRepository.getBookMarkRecord(
                    OkPreferences.bookMarkLastUpdateTime, OkPreferences.bookMarkLastRecordId
                )
            }
        ) {
            onSuccess = { data ->
                onRemoteBookMarksFetched(syncData, data)
            }
            onFailure = { code, msg -> onPullBookMarkFailed(code, msg) }
            onException = { exception -> onPullBookMarkError(exception) }
        }
    }

    private fun onRemoteBookMarksFetched(syncData: Boolean, data: BookMarkRemoteResponseBean?) {
        // Runs in the application scope on the IO dispatcher so the database work outlives the
        // calling screen; data may be null and is passed on as is.
        BaseApplication.Companion.applicationScope.launch(Dispatchers.IO) {
            // 将拉取到的远程记录合并到本地
            applyRemoteBookMarkRecord(data, syncData)
        }
    }

    /**
     * Only logs; the throwable is not inspected or rethrown.
     */
    private fun onPullBookMarkError(it: Throwable) {
        LogUtils.dTag(TAG, "拉取书签失败,onError")
    }

    /**
     * 合并旧的书签记录
     */
    fun mergeOldBookMarkRecord() {
        LogUtils.dTag(TAG, "mergeOldBookMarkRecord}")
        BaseApplication.Companion.applicationScope.launch {
            // The fully qualified name is needed because an unqualified call here would resolve to
            // this member function and recurse forever instead of reaching the package-level
            // function.
            com.fennevik.browser.history.manager.mergeOldBookMarkRecord()
        }
    }

    /**
     * 用户登出时清空本地书签数据
     */
    private fun userLogoutDone(it: Int?) {
        // Acts only for a real previous user, meaning lastUserId is neither null nor -1. The
        // preferences are reset synchronously, before the database deletion is launched on IO.
        if (it != -1 && it != null) {
            // 清理相关偏好设置
            OkPreferences.bookMarkLastRecordId = 0
            OkPreferences.bookMarkLastUpdateTime = 0
            // The recent-play cursor is also reset here, so logout restarts that sync as well.
            OkPreferences.recentPlayLastUpdateTime = 0
            BaseApplication.Companion.applicationScope.launch(Dispatchers.IO) {
                // 清空数据库中的书签记录
                XDMDataBase.bookmarkDao().deleteAll()
                XDMDataBase.bookmarkFolderDao().deleteAll()
            }
        }
    }

    private fun onPullBookMarkFailed(code: Int?, msg: String?) {
        LogUtils.dTag(TAG, "拉取书签失败,onFailed")
    }


    private fun onUploadBookMarkError(it: Throwable) {
        LogUtils.dTag(TAG, "上传本地书签成功失败")
    }

    private fun onUploadBookMarkFailed(code: Int?, msg: String?) {
        LogUtils.dTag(TAG, "上传本地书签失败")
    }

    /**
     * The userId parameter is not read. Write-back happens only when requested and when the server
     * returned at least one record.
     */
    private fun onUploadBookMarkSuccess(
        isNeedUpdateLocal: Boolean,
        userId: Int,
        it: WebRecordResponseBean?
    ) {
        LogUtils.dTag(TAG, "上传本地书签成功")
        if (isNeedUpdateLocal) {
            val records = it?.records
            if (records != null && records.isNotEmpty()) {
                LogUtils.dTag(TAG, "上传本地书签成功,更新本地数据库")
                BaseApplication.Companion.applicationScope.launch(Dispatchers.IO) {
                    // 用服务器返回的记录id更新本地书签
                    records.forEach { record ->
                        val bookMark = XDMDataBase.bookmarkDao().getByUuid(record.uuid) ?: return@forEach
                        bookMark.recordId = record.recordId
                        bookMark.isChange = false
                        XDMDataBase.bookmarkDao().update(bookMark)
                    }
                }
            }
        }
    }

    private fun onUploadFolderError(it: Throwable) {
        LogUtils.dTag(TAG, "上传本地书签文件夹失败")
    }

    private fun onUploadFolderFailed(code: Int?, msg: String?) {
        LogUtils.dTag(TAG, "上传本地书签文件夹失败")
    }

    /**
     * Same write-back as for bookmarks, but against the folder table.
     */
    private fun onUploadFolderSuccess(
        isNeedUpdateLocal: Boolean,
        userId: Int,
        it: WebRecordResponseBean?
    ) {
        LogUtils.dTag(TAG, "上传本地书签文件夹成功")
        if (isNeedUpdateLocal) {
            val records = it?.records
            if (records != null && records.isNotEmpty()) {
                LogUtils.dTag(TAG, "上传本地书签文件夹成功,更新本地数据库")
                BaseApplication.Companion.applicationScope.launch(Dispatchers.IO) {
                    // 用服务器返回的记录id更新本地文件夹
                    records.forEach { record ->
                        val folder = XDMDataBase.bookmarkFolderDao().getByUuid(record.uuid) ?: return@forEach
                        folder.recordId = record.recordId
                        folder.isChange = false
                        XDMDataBase.bookmarkFolderDao().update(folder)
                    }
                }
            }
        }
    }

    /**
     * 上传本地书签文件夹到远程服务器
     */
    private suspend fun uploadLocalBookMarkFolder(
        userId: Int,
        isNeedUpdateLocal: Boolean = true
    ) {
        //获取未上传的记录文件夹
        val bookMarkFloders = XDMDataBase.bookmarkFolderDao()
            .getUnsynced(userId)
        LogUtils.dTag(
            TAG,
            "上传本地书签文件夹,未上传数量:${bookMarkFloders.size}"
        )
        // With nothing unsynced, no request is made.
        if (bookMarkFloders.isEmpty()) return
        // 分批处理数据
        val batchSize = 100
        // Ceiling division: 250 folders give (250 + 99) / 100 = 3 batches, covering 0–100, 100–200
        // and 200–250.
        val totalBatches = (bookMarkFloders.size + batchSize - 1) / batchSize // 计算总批数
        for (i in 0 until totalBatches) {
            val startIndex = i * batchSize
            val endIndex = minOf(startIndex + batchSize, bookMarkFloders.size)
            val currentBatch = bookMarkFloders.subList(startIndex, endIndex)
            val bookMarks = JsonArray()
            for (localRecord in currentBatch) {
                val bookMark = JsonObject()
                bookMark.addProperty("uuid", localRecord.uuid)
                bookMark.addProperty(
                    "parent_uuid", localRecord.parentUuid
                )
                bookMark.addProperty(
                    "name", localRecord.title
                )
                // The value 1 marks a folder, matching mergeRecord's isFolder == 1 check;
                // bookmarks are sent with 2.
                bookMark.addProperty(
                    "is_folder",
                    1
                )
                bookMark.addProperty(
                    "sort_index",
                    localRecord.sortIndex
                )
                bookMark.addProperty(
                    "local_create_time",
                    localRecord.localCreateTime
                )
                bookMark.addProperty(
                    "local_update_time",
                    localRecord.localUpdateTime
                )
                // record_id is sent only for changed rows that already hold a server id; -1 means
                // the row was never uploaded, so it goes up as a new record.
                if (localRecord.isChange) {
                    if (localRecord.recordId != -1) {
                        bookMark.addProperty(
                            "record_id",
                            localRecord.recordId
                        )
                    }
                }
                bookMarks.add(bookMark)
            }
            // Each batch is its own request with its own callbacks. Failures in one batch are only
            // logged, and the loop does not check them before building the next batch.
            globalLaunchAndCollect(
                requestBlock = {
                    OkRepository.syncBookMarkRecord(bookMarks)
                }
            ) {
                onSuccess = { onUploadFolderSuccess(isNeedUpdateLocal, userId, it) }
                onFailure = { code, msg -> onUploadFolderFailed(code, msg) }
                onException = { onUploadFolderError(it) }
            }
        }
    }

    /**
     * 上传本地书签到远程服务器
     */
    private suspend fun uploadLocalBookMark(
        userId: Int,
        isNeedUpdateLocal: Boolean = true
    ) {
        //获取未上传的记录
        val bookMarks = XDMDataBase.bookmarkDao()
            .getUnsynced(userId)
        LogUtils.dTag(TAG, "上传本地书签,未上传数量:${bookMarks.size}")
        // With nothing unsynced, no request is made.
        if (bookMarks.isEmpty()) return
        // 分批处理数据
        val batchSize = 100
        // Same ceiling division as for folders: 101 bookmarks give 2 batches of 100 and 1.
        val totalBatches = (bookMarks.size + batchSize - 1) / batchSize // 计算总批数
        for (i in 0 until totalBatches) {
            val startIndex = i * batchSize
            val endIndex = minOf(startIndex + batchSize, bookMarks.size)
            val currentBatch = bookMarks.subList(startIndex, endIndex)
            // From here to the end of the loop body, bookMarks names this JSON batch and shadows
            // the DAO list; the batch rows come only from currentBatch, which was taken before the
            // shadowing.
            val bookMarks = JsonArray()
            for (localRecord in currentBatch) {
                val bookMark = JsonObject()
                bookMark.addProperty("uuid", localRecord.uuid)
                bookMark.addProperty(
                    "parent_uuid", localRecord.parentUuid
                )
                bookMark.addProperty(
                    "name", localRecord.title
                )
                bookMark.addProperty(
                    "url", localRecord.url
                )
                // The value 2 marks a bookmark entry; the payload differs from the folder payload
                // only by this flag and the added url.
                bookMark.addProperty(
                    "is_folder",
                    2
                )
                bookMark.addProperty(
                    "sort_index",
                    localRecord.sortIndex
                )
                bookMark.addProperty(
                    "local_create_time",
                    localRecord.localCreateTime
                )
                bookMark.addProperty(
                    "local_update_time",
                    localRecord.localUpdateTime
                )
                if (localRecord.isChange) {
                    // 修改的记录 判断 recordId 是否为-1 如果不是 -1 则为上次同步记录的id
                    if (localRecord.recordId != -1) {
                        bookMark.addProperty(
                            "record_id",
                            localRecord.recordId
                        )
                    }
                }
                bookMarks.add(bookMark)
            }
            globalLaunchAndCollect(
                requestBlock = {
                    OkRepository.syncBookMarkRecord(bookMarks)
                }
            ) {
                // On success, returned ids are written back to bookmark rows by uuid when
                // isNeedUpdateLocal is true.
                onSuccess = { onUploadBookMarkSuccess(isNeedUpdateLocal, userId, it) }
                onFailure = { code, msg -> onUploadBookMarkFailed(code, msg) }
                onException = { onUploadBookMarkError(it) }
            }
        }
    }

    /*** 上传本地书签及文件夹到远程服务器*/
    suspend fun uploadLocalHistory(userId: Int, isNeedUpdateLocal: Boolean = true) {
        // Bookmarks go first, then folders. isNeedUpdateLocal decides whether server ids are
        // written back into both tables.
        uploadLocalBookMark(userId, isNeedUpdateLocal)
        uploadLocalBookMarkFolder(userId, isNeedUpdateLocal)
    }

    /**
     * 递归删除文件和文件夹
     */
    suspend fun deleteFilesRecursively(
        id: String
    ): List<Int> {
        // Only reads rows: it walks depth first below the given uuid and collects server record
        // ids, and the given uuid's own record is not included. Example: a folder holding
        // bookmark(7) and subfolder B(9), where B holds a bookmark with -1, returns [7, 9].
        var remoteId = arrayListOf<Int>()
        val childrenBookMarkList = XDMDataBase.bookmarkDao().getByParentUuids(
            arrayListOf(id)
        )
        val bookMarkFolders =
            XDMDataBase.bookmarkFolderDao().getByParentUuids(arrayListOf(id))
        // 删除当前uuid下的文件
        childrenBookMarkList.forEach {
            // A recordId of -1 means the row never reached the server, so there is nothing to
            // delete remotely.
            if (it.recordId != -1) {
                remoteId.add(it.recordId)
            }
        }
        // 递归删除当前uuid下的文件夹
        bookMarkFolders.forEach {
            if (it.recordId != -1) {
                remoteId.add(it.recordId)
            }
            // Recursion follows parentUuid links, so every nested level's ids are appended after
            // its parent folder's own id.
            val deleteFiles = deleteFilesRecursively(it.uuid)
            remoteId.addAll(deleteFiles)
        }
        return remoteId
    }

    /**
     * 合并远程书签记录到本地数据库
     */
    internal suspend fun mergeRecord(remoteRecord: RemoteBookMarkBean) {
        // Only isFolder == 1 is treated as a folder; any other value goes down the bookmark
        // branch.
        if (remoteRecord.isFolder == 1) {
            // 处理书签文件夹
            val bookMarkFolder = BookmarkFolderBean(
                remoteRecord.name, -1, -1, 0
            ).apply {
                recordId = remoteRecord.recordId
                uuid = remoteRecord.uuid
                parentUuid = remoteRecord.parentUuid
                sortIndex = remoteRecord.sortIndex
                localCreateTime = remoteRecord.localCreateTime
                localUpdateTime = remoteRecord.localUpdateTime
                userId = OkPreferences.userId
            }
            val existingFolder = XDMDataBase.bookmarkFolderDao().getByUuid(remoteRecord.uuid)
            if (existingFolder == null) {
                // 新增文件夹
                XDMDataBase.bookmarkFolderDao().insert(bookMarkFolder)
            } else {
                // 更新文件夹(如果存在并且服务器记录更新时间早于本地记录更新时间行，则不更新)
                if (existingFolder.localUpdateTime > remoteRecord.localUpdateTime) {
                    return
                }
                // Copying the primary key makes update target the existing row rather than a new
                // one.
                bookMarkFolder.id = existingFolder.id
                XDMDataBase.bookmarkFolderDao().update(bookMarkFolder)
            }
        } else {
            // 处理书签
            val bookMarkBean = BookmarkBean().apply {
                recordId = remoteRecord.recordId
                uuid = remoteRecord.uuid
                parentUuid = remoteRecord.parentUuid
                url = remoteRecord.url
                title = remoteRecord.name
                sortIndex = remoteRecord.sortIndex
                localCreateTime = remoteRecord.localCreateTime
                localUpdateTime = remoteRecord.localUpdateTime
                userId = OkPreferences.userId
            }
            val existingBookMark = XDMDataBase.bookmarkDao().getByUuid(remoteRecord.uuid)
            if (existingBookMark == null) {
                // 新增书签
                XDMDataBase.bookmarkDao().insert(bookMarkBean)
            } else {
                // 更新书签 (如果本地记录更新时间早于服务器记录更新时间，则更新)
                if (existingBookMark.localUpdateTime > remoteRecord.localUpdateTime) {
                    return
                }
                bookMarkBean.id = existingBookMark.id
                XDMDataBase.bookmarkDao().update(bookMarkBean)
            }
        }
    }

    /**
     * 同步最新书签
     */
    internal fun syncLatestWatch(syncRemote: Boolean = false) {
        // Does nothing when no one is logged in.
        if (!OkPreferences.isLogin()) {
            return
        }
        LogUtils.dTag(
            TAG,
            "进行最新观看同步,更新同步时间:${OkPreferences.syncBookMarkTime},是否发送事件:${syncRemote}"
        )
        // The sync time is stamped before the request, so a failed pull still counts for the
        // ten-minute throttle in onHotStartSync.
        OkPreferences.syncBookMarkTime = System.currentTimeMillis()
        getRemoteBookMarkRecord(syncRemote)
    }

    /**
     * 热启动时进行同步
     */
    fun onHotStartSync() {
        LogUtils.dTag(
            TAG,
            "热启动最进播放进行同步,是否满足同步条件:${System.currentTimeMillis() - OkPreferences.syncBookMarkTime > 600 * 1000},时间差:${(System.currentTimeMillis() - OkPreferences.syncBookMarkTime)}"
        )
        // 600 * 1000 ms is ten minutes; a sync made 9 minutes ago is skipped, and one made 11
        // minutes ago triggers a pull without the sync flag.
        if ((System.currentTimeMillis() - OkPreferences.syncBookMarkTime) > 600 * 1000) {
            // 最少10分钟同步一次
            syncLatestWatch()
        }
    }

    /**
     * 监听登录登出事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginIn(event: LoginInEvent) {
        // 登录成功后同步书签
        syncLatestWatch(event.isNeedPostHistoryEvent)
    }

    /**
     * Runs on the main thread; the heavy deletion work is pushed to IO inside userLogoutDone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(event: LogOutEvent) {
        userLogoutDone(event.lastUserId)
    }


    /**
     * 删除远程记录，完成后回调是否成功
     */
    fun deleteRemoteRecords(deleteIds: List<Int>, callBack: (Boolean) -> Unit) {
        LogUtils.dTag(TAG, "删除最近播放远程数据,ids:$deleteIds")
        // On an empty list, or when the top activity is not a BaseActivity, it returns without
        // ever invoking callBack, so callers must not wait on it in those cases.
        if (deleteIds.isEmpty()) return
        val currentAtivity = ActivityUtils.getTopActivity()
        val activity = if (currentAtivity is BaseActivity<*>) currentAtivity else null
        if (activity == null) return
        activity.showLoading()
        globalLaunchAndCollect(
            requestBlock = {
                OkRepository.deleteBookMarkRecord(deleteIds)
            }
        ) {
            // The flag is captured by the callbacks, so callBack receives true only if onSuccess
            // ran before onComplete; failures and exceptions leave it false.
            var isSuccess = false
            onSuccess = { isSuccess = true }
            onFailure = { _, _ -> }
            onException = { }
            onComplete = {
                activity.dismissLoading()
                callBack(isSuccess)
            }
        }
    }

    /*** 创建新的书签文件夹*/
    suspend fun createNewBookFolder(
        folderName: String,
        parentFolderId: String, localCreateTime: Long = -1L, sortIndex: Int = -1
    ): BookmarkFolderBean {
        // Builds the folder but does not store it; the caller must persist it, for example through
        // saveFolder.
        val folderBean = BookmarkFolderBean(
            folderName, System.currentTimeMillis(), -1, 0
        )
        // The uuid is the md5 of a random UUID string, so it is created locally before the server
        // has any record id.
        folderBean.uuid = UUID.randomUUID().toString().md5()
        folderBean.parentUuid = parentFolderId
        folderBean.userId = OkPreferences.userId
        // -1 is the sentinel for "now"; times are stored in seconds, the same unit used by
        // updateBookFolder and saveBookMark.
        if (localCreateTime == -1L) {
            folderBean.localCreateTime = System.currentTimeMillis() / 1000
            folderBean.localUpdateTime = System.currentTimeMillis() / 1000
        } else {
            folderBean.localCreateTime = localCreateTime
            folderBean.localUpdateTime = localCreateTime
        }
        if (sortIndex == -1) {
            // 获取父目录下的最大sortIndex
            val lastFolder = XDMDataBase.bookmarkFolderDao().getMaxSortFolder(
                parentFolderId,
                OkPreferences.userId
            )
            val lastBook = XDMDataBase.bookmarkDao().getLatestInFolder(
                parentFolderId,
                OkPreferences.userId
            )
            // The new folder goes after every sibling folder and bookmark. Example: folder max 3
            // and bookmark max 5 give 6, and an empty parent gives -1 + 1 = 0.
            val max = maxOf(lastFolder?.sortIndex ?: -1, lastBook?.sortIndex ?: -1)
            folderBean.sortIndex = max + 1
        } else {
            folderBean.sortIndex = sortIndex
        }
        return folderBean
    }


    /*** 更新书签文件夹*/
    suspend fun updateBookFolder(
        bookMarksBean: BookmarkFolderBean
    ) {
        // Setting isChange makes the folder a changed row, so the upload sends its record_id when
        // it has one, and the fresh seconds timestamp makes it win over older remote copies in
        // mergeRecord.
        bookMarksBean.isChange = true
        bookMarksBean.localUpdateTime = System.currentTimeMillis() / 1000
        // 更新文件夹
        XDMDataBase.bookmarkFolderDao().update(bookMarksBean)
    }


    /*** 保存书签文件夹: a new folder (id 0) is inserted, a stored one is updated as changed*/
    suspend fun saveFolder(folder: BookmarkFolderBean) {
        // A row id of 0 means not yet stored. The insert returns the new row id, which is written
        // back onto the object; the insert path leaves isChange and the update time as they were.
        if (folder.id == 0L) folder.id = XDMDataBase.bookmarkFolderDao().insert(folder)
        else updateBookFolder(folder)
    }

    /**
     * Always updates, never inserts, so the bookmark must already exist in the table; it is marked
     * changed and restamped in seconds.
     */
    suspend fun saveBookMark(item: BookmarkBean) {
        // 更新书签的修改时间戳
        item.isChange = true
        item.localUpdateTime = System.currentTimeMillis() / 1000
        // 更新书签
        XDMDataBase.bookmarkDao().update(item)
    }

    /**
     * Each entry's sortIndex becomes its position in the list, e.g. [folder X, bookmark Y] gives X
     * 0 and Y 1. isChange and localUpdateTime are not touched here.
     */
    fun changeSortIndexInAdapter(items: List<BookMarksBean>) {
        if (items.isEmpty()) return
        BaseApplication.Companion.applicationScope.launch {
            for (i in items.indices) {
                // When both are set, the bookmark is used; entries with neither are skipped but
                // still take up a position.
                val file = items[i].bookmarkBean ?: items[i].bookmarkFolderBean
                if (file is BookmarkBean) {
                    file.sortIndex = i
                    // 更新文件夹下的子文件及文件夹的排序
                    XDMDataBase.bookmarkDao().update(file)
                } else if (file is BookmarkFolderBean) {
                    file.sortIndex = i
                    // 更新文件夹下的子文件及文件夹的排序
                    XDMDataBase.bookmarkFolderDao().update(file)
                }
            }
        }
    }
}
