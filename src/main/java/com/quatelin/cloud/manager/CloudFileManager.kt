/*
 * Keeps a local database copy of the signed-in user's cloud file list in step with the server, and
 * answers list, lookup and thumbnail requests from that copy. Finished websocket transfers and
 * upload retries are counted as pending changes. Bursts of changes are merged into one sync after
 * a 3 second delay, or a sync runs at once when the count reaches 50. A sync loads the stored
 * cursor, fetches a page, applies its deletes and upserts on the IO dispatcher, saves the new
 * cursor and fetches again until a page comes back empty. On first use the object registers itself
 * with EventBus, the upload manager and the websocket manager.
 */
package com.quatelin.cloud.manager

import android.widget.ImageView
import app.common.FileIconHelper
import app.common.ext.loadImageByModel
import app.common.ext.loadImage
import app.net.glide.RoundedBorderTransformation
import app.preference.OkPreferences
import app.upload.listener.UploadTaskObserver
import transferstatus.TransferStatusHelper
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.CloudFileSyncRecord
import com.fs.room.bean.CloudItem
import com.fs.room.bean.UploadTask
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.event.RefreshLocalCloudFileEvent
import com.quatelin.libbase.login.LogOutEvent
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libcommon.watch.WatchedUtil
import com.quatelin.libhttp.bean.CloudFileResponseBean
import com.quatelin.libhttp.bean.WsMessage
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.ResultBuilder
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libhttp.websocket.WsListener
import com.quatelin.libhttp.websocket.WsManager
import com.quatelin.libupload.OKUploadDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import utils.CloudUtils

/**
 * 云文件管理类
 */
object CloudFileManager : UploadTaskObserver, WsListener {
    private const val TAG = "CloudFileManager"

    /**
     * Sync cursor exposed through the getters below; loaded from the stored record at the start of
     * each sync and advanced after every non-empty page.
     */
    private var lastId: Int = 0
    private var lastUpdateTime: Long = 0L

    fun getLastId(): Int = lastId

    fun getLastUpdateTime(): Long = lastUpdateTime

    /**
     * syncScheduled stays true while one delayed check is posted. pendingChanges counts changes
     * since the last sync. lastPendingCount is the count recorded at the last change or check.
     */
    private var syncScheduled = false
    private var pendingChanges = 0
    private var lastPendingCount = 0
    private const val PENDING_LIMIT = 50
    private const val SYNC_DELAY_MS = 3_000L
    private const val RETRY_DELAY_MS = 2_000

    //记录上传文件的路径
    private var uploadFilePaths: MutableMap<Int, String> = hashMapOf()

    init {
        EventBus.getDefault().register(this)
        OKUploadDataManager.instance.addListener(this)
        WsManager.addListener(this)
    }

    /**
     * Runs on the main handler 3 s after the first change of a burst. Example: three changes
     * within that window post a single check, which sees 3 equal to the recorded 3 and syncs once.
     * If a sync ran in between, both counters are 0 and nothing is sent.
     */
    private fun onScheduledSync() {
        val current = pendingChanges
        if (current == lastPendingCount && current > 0) {
            syncCloudFile()
        }
        lastPendingCount = pendingChanges
        syncScheduled = false
    }

    fun onPendingChange() {
        // Example: the 50th change syncs at once and returns without posting. A check already
        // posted then finds 0 pending and does nothing.
        pendingChanges++
        if (pendingChanges >= PENDING_LIMIT) {
            syncCloudFile()
            return
        }
        if (!syncScheduled) {
            syncScheduled = true
            ThreadUtils.getMainHandler().postDelayed({
                onScheduledSync()
            }, SYNC_DELAY_MS)
        }
        lastPendingCount = pendingChanges
    }

    /**
     * 同步云盘列表 isShowLoading 是否显示加载框
     */
    fun syncCloudFile(isShowLoading: Boolean = true) {
        // Returns without touching the counters, so changes made while offline or logged out stay
        // pending for the next trigger.
        if (!OkPreferences.isLogin() || !NetworkUtils.isConnected()) {
            return
        }
        // Counters are reset before the request starts, so changes arriving during the request
        // start a new round.
        pendingChanges = 0
        lastPendingCount = 0
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            // The stored record overrides the in-memory cursor. When this user has no record, the
            // current values are kept.
            val fileSyncRecord = getSyncRecordSuspend()
            fileSyncRecord?.apply {
                lastId = fileId
                lastUpdateTime = time
            }
            getCloudFileByRemote(isShowLoading)
        }
    }

    /**
     * 同步云盘文件
     */
    private fun getCloudFileByRemote(isLoading: Boolean) {
        // The first lambda performs the request, and the second configures the ResultBuilder
        // callbacks that receive its outcome.
        globalLaunchAndCollect(
            {
                getCloudFileByRemote()
            }
        ) {
            collectCloudFileSync(isLoading, this)
        }
    }

    private fun collectCloudFileSync(isLoading: Boolean, resultBuilder: ResultBuilder<CloudFileResponseBean>): Unit {
        resultBuilder.setOnSuccess {
            onSyncSuccess(isLoading, it)
        }
        resultBuilder.setOnFailure { code, msg ->
            onSyncFailed(isLoading, code, msg)
        }
        resultBuilder.setOnException { throwable ->
            onSyncError(isLoading, throwable)
        }
    }

    /**
     * 同步错误
     */
    private fun onSyncError(isLoading: Boolean, throwable: Throwable) {
        LogUtils.dTag(TAG, "同步云盘文件,onError")
        // The false refresh event is posted only for visible syncs, so a waiting list screen is
        // still released after an error.
        if (isLoading) {
            EventBus.getDefault().post(RefreshLocalCloudFileEvent(false))
        }
    }

    /**
     * 同步失败
     */
    private fun onSyncFailed(isLoading: Boolean, code: Int?, msg: String?) {
        LogUtils.dTag(TAG, "同步云盘文件,onFailed")
        if (isLoading) {
            EventBus.getDefault().post(RefreshLocalCloudFileEvent(false))
        }
    }

    /**
     * 同步成功
     * 将返回的数据保存到数据库
     */
    private fun onSyncSuccess(isLoading: Boolean, data: CloudFileResponseBean?) {
        LogUtils.dTag(
            TAG,
            "同步云盘文件成功,同步数量:${data?.list?.size ?: 0},删除数量:${data?.deleteList?.size ?: 0}"
        )

        // Entries with a null id are dropped, and a null deleteList becomes an empty list.
        val deleteList = data?.deleteList?.mapNotNull { it.id }?.toList() ?: mutableListOf<Int>()
        // Called before the empty check, so an empty final page of a visible sync still posts the
        // false refresh event through updateLocal.
        updateLocal(deleteList, data?.list, isLoading)

        // An empty page ends the paging loop, and the cursor is left unchanged.
        if (data?.list.isNullOrEmpty() && data?.deleteList.isNullOrEmpty()) {
            return
        }
        // data cannot be null here, because reaching this line needs at least one non-empty list.
        lastUpdateTime = data!!.lastUpdateTime
        lastId = data.lastId
        LogUtils.dTag(TAG, "同步云盘文件, requestTime:${lastUpdateTime}")
        val fileSyncRecord = CloudFileSyncRecord(
            OkPreferences.userId,
            lastId, lastUpdateTime
        )

        // The record is written on its own coroutine, and the next page request does not wait for
        // that write.
        upsertSyncRecord(fileSyncRecord)
        // Paging works by recursion. Example: three non-empty pages followed by an empty one make
        // four requests and three record saves.
        getCloudFileByRemote(isLoading)
    }

    /**
     * 将服务器返回的数据保存到本地
     *  deleteList 需要删除的列表  list 需要保存到数据库的列表
     */
    private fun updateLocal(
        deleteList: List<Int>,
        list: List<CloudItem>?,
        isLoading: Boolean
    ) {
        //数据库服务器删除和添加的文件
        if (deleteList.isNotEmpty() || !list.isNullOrEmpty()) {
            // Writes run off the main thread. In this branch the refresh flag is handed to the
            // update step instead of being posted here.
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                updateLocalCloudFiles(deleteList, list, isLoading)
            }
        } else {
            if (isLoading) {
                EventBus.getDefault().post(RefreshLocalCloudFileEvent(false))
            }
        }
    }


    fun addLocalCloudFile(cloudItem: CloudItem) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            addLocalCloudFileBlock(cloudItem)
        }
    }

    /**
     * 重命名
     */
    fun reNameLocalCloudFile(cloudItem: CloudItem) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            renameLocalCloudFileBlock(cloudItem)
        }
    }

    /**
     * isFolder is passed as the refresh flag, so only folder moves post
     * RefreshLocalCloudFileEvent(true).
     */
    fun removeLocalCloudFile(ids: List<Int>, parentId: Int, isFolder: Boolean) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            removeLocalCloudFileBlock(ids, isFolder, parentId)
        }
    }

    /**
     * 根据文件id获取文件信息
     */
    fun getFileInfo(id: Int, callBack: (item1: CloudItem?) -> Unit) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            fetchFileInfo(id, callBack)
        }
    }

    fun addTestData() {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            addTestDataBlock()
        }
    }

    /**
     * 根据文件id删除文件
     * ids：删除的id
     */
    fun deleteLocalCloudFile(
        ids: List<Int>,
        cb: () -> Unit = {}
    ) {
        // An empty list returns before launching, so cb is not called in that case.
        if (ids.isEmpty()) return
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            // The steps run in order: rows are deleted, matching uploads are flagged, then cb runs
            // on the IO thread.
            val deletedIds = deleteFilesRecursively(ids)
            cancelUploadsByFileIds(deletedIds)
            cb()
        }
    }

    private suspend fun getSyncRecordSuspend(): CloudFileSyncRecord? =
        XDMDataBase.cloudItemDao().getSyncRecord(OkPreferences.userId)

    private suspend fun updateLocalCloudFiles(ids: List<Int>, items: List<CloudItem>?, isNeedRefresh: Boolean) =
        CloudFileManagerUpdateLocal(ids, items, isNeedRefresh).run()

    private suspend fun saveSyncRecord(record: CloudFileSyncRecord) = CloudFileManagerUpsertSyncRecord(record).run()

    private suspend fun renameLocalCloudFileBlock(cloudItem: CloudItem) {
        // The update time is stamped in seconds since the epoch.
        cloudItem.updateTime = System.currentTimeMillis() / 1000
        XDMDataBase.cloudItemDao().insertItem(cloudItem)
    }

    private suspend fun removeLocalCloudFileBlock(ids: List<Int>, isNeedRefresh: Boolean, parentId: Int) {
        // Moved in batches of 500 ids per query
        ids.chunked(500).forEach {
            XDMDataBase.cloudItemDao().moveToParent(it, parentId)
        }

        if (isNeedRefresh) {
            EventBus.getDefault().post(RefreshLocalCloudFileEvent(true))
        }
    }

    /**
     * Local part of a delete: the files, their descendants and the uploads that point at them.
     */
    suspend fun deleteLocalFiles(ids: List<Int>) {
        // Same work as deleteLocalCloudFile, but it suspends in the caller's coroutine, has no
        // empty-list shortcut and takes no callback.
        cancelUploadsByFileIds(deleteFilesRecursively(ids))
    }

    suspend fun deleteRemoteFiles(ids: List<Int>) {
        OkRepository.deleteCloudFile(ids)
    }

    /**
     * 保存同步记录
     */
    fun upsertSyncRecord(record: CloudFileSyncRecord) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            saveSyncRecord(record)
        }
    }

    /**
     * 将这些云盘文件对应的上传任务标记为云盘文件已删除
     */
    private suspend fun cancelUploadsByFileIds(fileIds: List<Int>) {
        // A task matches when its fileId is in the deleted list. The tasks are saved only when at
        // least one matches.
        val all = OKUploadDataManager.instance.taskList
        val matched = all.filter { it.fileId in fileIds }
        for (task in matched) {
            task.isCloudFileRemove = true
        }
        if (matched.isNotEmpty()) {
            OKUploadDataManager.instance.saveTasksToDb(matched)
        }
    }

    /**
     * 批量删除云盘文件，每批500个
     */
    private suspend fun deleteFilesRecursively(ids: List<Int>): List<Int> {
        // First gathers the direct children of all ids, in batches of 500. Each child folder
        // (folderCheck 1) is handled by recursion, which removes the folder's subtree and the
        // folder itself. Each plain file is deleted with its own query. The given ids are deleted
        // last. Example: folder 10 holds file 11 and folder 12, and folder 12 holds file 13. In
        // child order [11, 12] this deletes 11, then 13 and 12, then 10, and returns [11, 13, 12,
        // 10].
        val deletedIds = mutableListOf<Int>()
        val chunkedList = ids.chunked(500)
        // Collect all children
        val childrenList = mutableListOf<CloudItem>()
        for (batch in chunkedList) {
            childrenList.addAll(
                XDMDataBase.cloudItemDao().getByParentIds(
                    OkPreferences.userId,
                    batch
                )
            )
        }
        for (child in childrenList) {
            if (child.folderCheck == 1) {
                deletedIds.addAll(deleteFilesRecursively(listOf(child.id)))
                continue
            }
            XDMDataBase.cloudItemDao().deleteByIds(
                OkPreferences.userId,
                listOf(child.id)
            )
            deletedIds.add(child.id)
        }

        // Delete parent IDs in batches
        for (batch in chunkedList) {
            XDMDataBase.cloudItemDao().deleteByIds(
                OkPreferences.userId,
                batch
            )
        }
        deletedIds.addAll(ids)
        return deletedIds
    }

    /**
     * 获取顶层文件信息
     */
    fun getTopFileInfo(id: Int, callBack: (item: CloudItem?) -> Unit) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            callBack(findTopCloudItem(id))
        }
    }

    /**
     * 沿父目录向上查找，直到顶层文件
     */
    private suspend fun findTopCloudItem(id: Int): CloudItem? {
        // Follows parentId up the tree until it reaches 0, the top level. Returns null when the
        // item or any ancestor is missing for this user.
        var item = XDMDataBase.cloudItemDao().getByIdAndUser(OkPreferences.userId, id)
        while (item != null && item.parentId != 0) {
            item = XDMDataBase.cloudItemDao().getByIdAndUser(OkPreferences.userId, item.parentId)
        }
        return item
    }

    override fun onMessage(wsMessage: WsMessage) {
        //手动查询的消息忽略
        if (wsMessage.isManual) return
        if (TransferStatusHelper.isTransferFinished(wsMessage.transferStatus)) {
            onPendingChange()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginIn(event: LoginInEvent) {
        // Cached upload paths are cleared on login and logout, so one account's paths are never
        // used for another.
        uploadFilePaths.clear()
        syncCloudFile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOutEvent(event: LogOutEvent) {
        uploadFilePaths.clear()
    }

    fun getUploadFilePath(fileId: Int): String? {
        return uploadFilePaths[fileId]
    }

    override fun onTaskRetrying(uploadTask: UploadTask) {
        // Remembers the local source file by fileId, so loadThumbnail can show it before the
        // server has a thumbnail.
        uploadFilePaths[uploadTask.fileId] = uploadTask.filePath
        LogUtils.dTag("record_tag", uploadFilePaths.toString())
        onPendingChange()
    }

    /**
     * 加载缩略图
     */
    fun loadThumbnail(imageView: ImageView, item: CloudItem) {
        // The thumbnail comes from the first of three sources: the server thumbnail URL, the
        // uploaded local file if it still exists, or a model keyed by item id. Only images and
        // MP4s use their id; other files use 0 with the default icon.
        if (!item.thumbUrl.isNullOrEmpty()) {
            imageView.loadImage(
                item.thumbUrl,
                FileIconHelper.getDefaultIconResId(item.name),
                RoundedBorderTransformation.SMALL
            )
        } else {
            val filePath = getUploadFilePath(item.id)
            if (!filePath.isNullOrEmpty() && FileUtils.isFileExists(
                    filePath
                )
            ) {
                imageView.loadImage(
                    filePath,
                    FileIconHelper.getDefaultIconResId(item.name),
                    RoundedBorderTransformation.SMALL
                )
            } else {
                imageView.loadImageByModel(
                    if (item.isImage() || item.isMP4()) item.id else 0,
                    FileIconHelper.getDefaultIconResId(item.name),
                    RoundedBorderTransformation.SMALL
                )
            }
        }

    }

    /**
     * 根据分组类型加载文件列表
     */
    suspend fun loadFilesByFolderType(): List<CloudItem> {
        val filesByFolder = XDMDataBase.cloudItemDao().getFilesByFolderType(
            OkPreferences.userId
        )
        return filesByFolder
    }

    /**
     * 加载音频文件列表
     */
    suspend fun loadAudioData(): List<CloudItem> {
        val audios = XDMDataBase.cloudItemDao().getSortedMediaType3(
            OkPreferences.userId,
            OkPreferences.audioSortType
        )
        for (audio in audios) {
            val percent = WatchedUtil.getPercent(audio.id.toString())
            // A missing watched percentage is shown as 0.
            audio.watchedPercent = percent ?: 0
        }
        return audios
    }

    /**
     * 加载视频文件列表
     */
    suspend fun loadVideoData(): List<CloudItem> {
        val videos = XDMDataBase.cloudItemDao().getAudioFiles(
            OkPreferences.userId
        )
        // Grouping by parent means each parent name is looked up once. Example: five videos in two
        // folders need two name queries.
        val groupBy = videos.groupBy { it.parentId }
        for ((k, value) in groupBy) {
            val parentName = XDMDataBase.cloudItemDao().getNameById(k)
            for (video in value) {
                video.parentName = CloudUtils.getTitleOrDefault(parentName)
                val percent = WatchedUtil.getPercent(video.id.toString())
                video.watchedPercent = percent ?: 0
            }
        }
        return videos
    }

    /**
     * 加载拍摄时间文件列表
     */
    suspend fun loadCaptureTimeData(): List<CloudItem> {
        val mediaFiles =
            XDMDataBase.cloudItemDao().getMediaByCaptureTime(OkPreferences.userId)
        return mediaFiles
    }

}
