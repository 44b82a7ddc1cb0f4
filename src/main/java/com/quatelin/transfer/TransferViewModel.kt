/*
 * Turns download tasks from BookmarkDao, upload tasks from OKUploadDataManager and offline items
 * into the lists and counts that the transfer screens show. collectPlayableVideos and the
 * build*VideoList methods each return a start index plus a VideoItemBean list for playback.
 * buildDownloadFolderList turns the tasks under one folder level into leaf entries and folder
 * entries, using the companion's dispatchDownloadTask and groupBy helpers. computeStats counts
 * completed, waiting and failed items, counting each child folder as one item. The remaining
 * methods map integer filter codes onto status checks; of the LiveData fields, only loadingLive is
 * set in this class.
 */
package com.quatelin.transfer

import com.blankj.utilcode.util.FileUtils
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.download.core.manager.BookmarkDao
import com.quatelin.libcommon.bean.VideoItemBean
import com.quatelin.libresource.R
import status.DownloadStatusHelper
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import transfer.status.TransferState2
import com.fs.room.bean.UploadTask
import com.quatelin.libcommon.watch.WatchedUtil
import com.quatelin.libhttp.bean.OfflineItem
import com.quatelin.libhttp.bean.Stats
import com.quatelin.libupload.OKUploadDataManager
import com.quatelin.transfer.download.DownloadWrapBean
import com.quatelin.transfer.download.FolderDLTask
import java.io.File

/**
 * Returns the completed tasks of one kind whose local file exists, in reverse of the task list's
 * order, together with the position of currentTaskId in that result.
 */
fun collectPlayableVideos(
    currentTaskId: String,
    isAudioOnly: Boolean = false,
    sourceType: String = "download",
    cachedList: List<CustomDownLoadTask>? = null
): Pair<Int, ArrayList<VideoItemBean>> {
    // When cachedList is given, BookmarkDao is not read.
    val tasks = cachedList ?: BookmarkDao.getTasks()
    val isVideoTask: (CustomDownLoadTask) -> Boolean = { it.isVideo() }
    val isAudioTask: (CustomDownLoadTask) -> Boolean = { it.isAudio() }
    val typeFilter = if (isAudioOnly) isAudioTask else isVideoTask

    var index = 0
    val results = ArrayList<VideoItemBean>()

    // 倒序遍历并过滤所有符合条件的视频和音频任务
    for (i in tasks.indices.reversed()) {
        val task = tasks[i]
        // 1.是否完成下载，是否本地文件存在
        if (DownloadStatusHelper.isCompleted(task.downloadStatus) && typeFilter(task) && FileUtils.isFile(task.localPath)) {

            val isTestTask = task.isTest

            // 记录当前点击的视频在列表中的索引
            if (task.id == currentTaskId) {
                index = results.size
            }

            results.add(
                VideoItemBean().apply {
                    filePath = task.localPath
                    duration = task.videoDuration
                    width = task.widthPx
                    height = task.heightPx
                    fileSize = task.totalLength
                    cover = task.cover
                    resCover = if (isTestTask) R.drawable.icon_test_task_cover else null
                    videoName = task.fileName
                    this.type = sourceType
                    resourceUrl = task.url
                    sourcePageUrl = task.sourceLink
                    fromType = 3
                    // && binds tighter than ||, so the id is kept only for non-test video tasks
                    // that lack a cover or a positive duration. For example, a video with no cover
                    // and duration 0 keeps its id, while a video with a cover and duration 120
                    // gets null.
                    taskDbId = task.id.takeUnless { task.cover.isNotEmpty() && task.videoDuration > 0 || !task.isVideo() || isTestTask }
                }
            )
        }
    }

    return index to results
}

class TransferViewModel : BaseViewModel() {
    val loadingLive: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val downloadFlagLive: MutableLiveData<Pair<Int, Boolean>> = MutableLiveData<Pair<Int, Boolean>>()

    val uploadFlagLive: MutableLiveData<Pair<Int, Boolean>> = MutableLiveData<Pair<Int, Boolean>>()

    val countLive: MutableLiveData<Pair<Int, Int>> = MutableLiveData<Pair<Int, Int>>()
    val selectAllLive: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val folderFlagLive: MutableLiveData<Pair<Int, Boolean>> = MutableLiveData<Pair<Int, Boolean>>()

    val uploadCountLive: MutableLiveData<Pair<Int, Int>> = MutableLiveData<Pair<Int, Int>>()

    /**
     * Three flags, one for each index from 0 to 2; nothing in this class reads or writes them.
     */
    var selectionFlags: Array<Boolean> = arrayOf(false, false, false)

    fun showLoading() {
        loadingLive.value = true
    }

    /**
     * Filter codes are 1 for successful, 2 for finished, 3 for uploadStatus equal to 4, and any
     * other code for every task. Each branch builds a new list with toMutableList, so callers can
     * change the result without changing the manager's list.
     */
    fun getUploadTasksByStatus(status: Int): MutableList<UploadTask> {
        var tempTodoList: List<UploadTask> = OKUploadDataManager.instance.taskList
        when (status) {
            1 -> return tempTodoList.filter { TransferState2.isSuccess(it.uploadStatus) }.toMutableList()
            2 -> return tempTodoList.filter { TransferState2.isFinished(it.uploadStatus) }.toMutableList()
            3 -> return tempTodoList.filter {
                it.uploadStatus == 4
            }.toMutableList()
            else ->return tempTodoList.toMutableList()
        }

    }
    /** Whether a task now in [uploadStatus] no longer belongs to the list filtered by [status]. */
    fun needRefresh(status: Int, uploadStatus: Int): Boolean = when (status) {
        // Each branch negates the matching filter in getUploadTasksByStatus. Code 0 or an unknown
        // code returns false, because every status belongs to the unfiltered list.
        1 -> !TransferState2.isSuccess(uploadStatus)
        2 -> !TransferState2.isFinished(uploadStatus)
        3 -> uploadStatus != 4
        else -> false
    }

    /**
     * Only tasks whose getFolderId(hierarchy) equals folderId are used, and they are read in
     * reverse of filterList's order.
     */
    fun buildDownloadFolderList(
        filterList: List<CustomDownLoadTask>,
        filter: Int,
        folderId: String,
        fromFolder: Boolean,
        isUnfinished: Boolean,
        hierarchy: Int
    ): List<DownloadWrapBean> {
        if (filterList.isEmpty()) return ArrayList()

        val folderSet = mutableSetOf<DownloadWrapBean>()
        var list = mutableListOf<DownloadWrapBean>()
        val updateFolderTaskMap = linkedMapOf<String, DownloadWrapBean>()
        val createFolderTaskMap = linkedMapOf<String, DownloadWrapBean>()
        val numberMap = hashMapOf<String, Int>()

        // The reverse order decides which task's time a grouped folder keeps. The groupBy helpers
        // overwrite createTime for each task, so the matching task earliest in filterList wins.
        filterList.asReversed().forEach { task ->
            if (task.getFolderId(hierarchy) != folderId) return@forEach

            if (fromFolder) {
                // With fromFolder set, every matching task goes straight to dispatch, without the
                // status filter and without the child counts.
                dispatchDownloadTask(
                    isUnfinished, fromFolder, list, hierarchy, createFolderTaskMap,
                    folderSet, folderId, updateFolderTaskMap, task
                )
            } else {
                // Tasks are counted per child-folder name before the status filter, so
                // expectedSize later holds the number of all tasks under that name, not only the
                // matching ones.
                val key = task.getHierarchyName(hierarchy + 1)
                numberMap[key] = (numberMap[key] ?: 0) + 1

                // Filter 3 also keeps any task for which isInFolderTask is true, whatever its
                // status.
                val keep = when (filter) {
                    1 -> DownloadStatusHelper.isCompleted(task.downloadStatus)
                    2 -> DownloadStatusHelper.isInterrupted(task.downloadStatus)
                    3 -> DownloadStatusHelper.isUnfinished(task.downloadStatus) || task.isInFolderTask()
                    else -> true
                }

                if (keep) {
                    dispatchDownloadTask(
                        isUnfinished, fromFolder, list, hierarchy, createFolderTaskMap,
                        folderSet, folderId, updateFolderTaskMap, task
                    )
                }
            }
        }

        if (!fromFolder) {
            if (isUnfinished) {
                val iterator = folderSet.iterator()
                while (iterator.hasNext()) {
                    val wrap = iterator.next()
                    // With filter 3, a folder stays only when its allError is true; with any other
                    // filter, every folder stays.
                    if (filter != 3 || wrap.folderTask?.allError == true) continue
                    iterator.remove()
                }
                folderSet.forEach { wrap ->
                    wrap.expectedSize = numberMap[wrap.fileName] ?: 0
                }
            }

            val sortedList = folderSet.toMutableList()
            if (sortedList.isNotEmpty() && sortedList.size > 1) {
                // Only this branch puts folder entries into the result. They are sorted newest
                // createTime first and placed before all leaf entries. With fromFolder set, only
                // list is returned.
                sortedList.sortWith(CreateTimeComparator())
            }
            sortedList.addAll(list)
            list = sortedList
        }

        return list
    }


    /**
     * Counts over every task in BookmarkDao, not just one folder. Tasks exactly at hierarchy count
     * one by one, and each distinct name at hierarchy + 1 counts as one folder.
     */
    fun computeStats(hierarchy: Int): Stats {
        val list: MutableList<CustomDownLoadTask> = BookmarkDao.getTasks().toMutableList()

        val nextLevel = hierarchy + 1
        var finishedCount = 0
        var waitCount = 0
        var failCount = 0

        val folderNames = linkedSetOf<String>()

        list.forEach {
            if (it.hierarchy == hierarchy) {
                // The first matching check wins, so each task adds to at most one counter.
                when {
                    DownloadStatusHelper.isCompleted(it.downloadStatus) -> finishedCount++
                    DownloadStatusHelper.isUnfinished(it.downloadStatus) -> waitCount++
                    DownloadStatusHelper.isInterrupted(it.downloadStatus) -> failCount++
                }
            }

            // Only deeper tasks supply folder names, but folderMap below groups every task in the
            // list by its name at nextLevel.
            if (it.hierarchy >= nextLevel) {
                folderNames.add(it.getHierarchyName(nextLevel))
            }
        }

        if (folderNames.isNotEmpty()) {
            val folderMap = linkedMapOf<String, MutableList<CustomDownLoadTask>>()

            list.forEach { task ->
                val key = task.getHierarchyName(nextLevel)
                folderMap.getOrPut(key) { mutableListOf() }.add(task)
            }

            folderNames.forEach { name ->
                val subList = folderMap[name] ?: return@forEach

                // One folder can add to more than one counter. A folder holding one completed and
                // one interrupted task adds 1 to finished and 1 to failed, and nothing to waiting,
                // because its non-completed part is not all unfinished.
                if (subList.any { DownloadStatusHelper.isCompleted(it.downloadStatus) }) {
                    finishedCount++
                }
                if (subList.any { DownloadStatusHelper.isInterrupted(it.downloadStatus) }) {
                    failCount++
                }

                val unfinished = subList.filter {
                    !DownloadStatusHelper.isCompleted(it.downloadStatus)
                }

                // Waiting needs at least one non-completed task, with every non-completed task
                // unfinished, so a fully completed folder never counts as waiting.
                if (unfinished.isNotEmpty() &&
                    unfinished.all { DownloadStatusHelper.isUnfinished(it.downloadStatus) }
                ) {
                    waitCount++
                }
            }
        }

        return Stats(
            completedNum = finishedCount,
            failedNum = failCount,
            processingNum = waitCount
        )
    }


    // Newest folder first
    class CreateTimeComparator : Comparator<DownloadWrapBean> {
        override fun compare(
            task1: DownloadWrapBean,
            task2: DownloadWrapBean
        ): Int {
            // The arguments are swapped to sort newest first. Because compareValues ranks null
            // lowest, folders with a null createTime sort last.
            return compareValues(task2.folderTask?.createTime, task1.folderTask?.createTime)
        }
    }

    companion object {
        /**
         * Finds or creates the wrap for the task's name at parent + 1, keyed in map, so all tasks
         * sharing that name join one folder entry. folderPath joins fid and the name with the
         * platform separator.
         */
        private fun groupByCreateTime(
            parent: Int,
            map: MutableMap<String, DownloadWrapBean>,
            folderSet: MutableSet<DownloadWrapBean>,
            fid: String,
            task: CustomDownLoadTask
        ) {
            val targetLevel = parent + 1

            val key = task.getHierarchyName(targetLevel)
            var wrap = map[key]

            if (wrap == null) {
                wrap = DownloadWrapBean().apply {
                    folderTask = FolderDLTask().apply {
                        folderName = key
                        folderHierarchy = targetLevel
                        runningFolder = true
                        folderPath = fid + File.separator + folderName
                    }
                }
                map[key] = wrap
            }

            // Overwritten for every task, so the folder ends up with the createTime of the last
            // task passed in.
            wrap?.folderTask?.createTime = task.createTime
            wrap.addDownloadTask(task)
            folderSet.add(wrap)
        }

        private fun groupByUpdateTime(
            parent: Int,
            map: MutableMap<String, DownloadWrapBean>,
            folderSet: MutableSet<DownloadWrapBean>,
            fid: String,
            task: CustomDownLoadTask
        ) {
            val targetLevel = parent + 1
            val key = task.getHierarchyName(targetLevel)
            var wrap = map[key]

            if (wrap == null) {
                wrap = DownloadWrapBean().apply {
                    folderTask = FolderDLTask().apply {
                        folderName = key
                        folderHierarchy = targetLevel
                        runningFolder = false
                        folderPath = fid + File.separator + folderName
                    }
                }
                map[key] = wrap
            }

            // Works like groupByCreateTime, except that runningFolder is false and the folder's
            // createTime field holds the task's updateTime, which CreateTimeComparator then sorts
            // by.
            wrap?.folderTask?.createTime = task.updateTime
            wrap.addDownloadTask(task)
            folderSet.add(wrap)
        }

        /**
         * buildDownloadFolderList passes its isUnfinished as the first flag and its fromFolder as
         * the second. It also passes its createFolderTaskMap as updateMap and its
         * updateFolderTaskMap as createMap.
         */
        private fun dispatchDownloadTask(
            fromFolder: Boolean,
            fromDownload: Boolean,
            list: MutableList<DownloadWrapBean>,
            parent: Int,
            updateMap: MutableMap<String, DownloadWrapBean>,
            folderSet: MutableSet<DownloadWrapBean>,
            fid: String,
            createMap: MutableMap<String, DownloadWrapBean>,
            task: CustomDownLoadTask
        ) {

            val isFinished = DownloadStatusHelper.isCompleted(task.downloadStatus)

            if (isFinished && task.isVideo()) {
                // Finished videos get a watched percentage from their local path, or 0 when
                // WatchedUtil returns null. This changes the task object itself.
                task.watchedPercent = WatchedUtil.getPercent(task.localPath) ?: 0
            }

            // First flag set: tasks exactly at parent become leaves, deeper finished tasks are
            // grouped by update time, and deeper unfinished tasks by create time.
            if (fromFolder) {
                if (task.hierarchy == parent) {
                    // 真实叶子
                    list.add(DownloadWrapBean().apply { downloadTask = task })
                } else if (isFinished) {
                    // 需要合成文件夹
                    groupByUpdateTime(parent, updateMap, folderSet, fid, task)
                } else {
                    groupByCreateTime(parent, createMap, folderSet, fid, task)
                }
            } else {
                // Second flag set: only unfinished tasks are added, all as leaves whatever their
                // depth, and finished tasks are dropped.
                if (fromDownload) {
                    if (!isFinished) {
                        list.add(DownloadWrapBean().apply { downloadTask = task })
                    }
                } else {
                    // Neither flag set: unfinished tasks are dropped. Finished tasks become leaves
                    // at parent, or are grouped into folders below it.
                    if (isFinished) {
                        if (task.hierarchy == parent) {
                            list.add(DownloadWrapBean().apply { downloadTask = task })
                        } else {
                            groupByUpdateTime(parent, updateMap, folderSet, fid, task)
                        }
                    }
                }
            }
        }

        //过滤离线视频
        private fun isVideoOfflineItem(item: OfflineItem): Boolean {
            return item.isVideo()
        }

        //过滤离线音频
        private fun isAudioOfflineItem(item: OfflineItem): Boolean {
            return item.isAudio()
        }

        //过滤上传视频
        private fun isVideoUploadTask(item: UploadTask): Boolean {
            return item.isVideo()
        }

        //过滤上传音频
        private fun isAudioUploadTask(item: UploadTask): Boolean {
            return item.isAudio()
        }
    }


    fun hideLoading() {
        loadingLive.value = false
    }

    /**
     * 构建云端视频/音频列表数据 + 查找当前项的 index
     * @param createTime 当前点击项的创建时间（用于定位）
     * @param isAudio 是否为音频模式
     * @return Pair(当前url的索引位置, 视频列表)
     */
    fun buildCloudVideoList(createTime: Long,  isAudio:Boolean =false): Pair<Int, ArrayList<VideoItemBean>> {
        // Keeps successful uploads whose cloud file exists and whose kind matches isAudio, in
        // taskList order.
        val allTasks = OKUploadDataManager.instance.taskList

        val filterFun: (UploadTask) -> Boolean = if (isAudio) ::isAudioUploadTask else ::isVideoUploadTask

        val tempList = ArrayList<UploadTask>()

        allTasks.forEach { item ->
            val isSuccess = TransferState2.isSuccess(item.uploadStatus)
            if (isSuccess && item.isCloudFileExits() && filterFun(item)) {
                tempList.add(item)
            }
        }

        var urlPlayIndex = 0
        var videoList = tempList.mapIndexed { index, data ->
            if (data.createTime == createTime) {
                urlPlayIndex = index
            }
            VideoItemBean().apply {
                this.filePath = data.filePath
                this.duration = data.duration
                this.width = data.width
                this.height = data.height
                this.fileSize = data.fileSize
                // The cover is the file path itself.
                this.cover = data.filePath
                this.videoName = data.fileName
                this.fileId = data.fileId
                this.type = "cloud"
                this.fromType = 2
            }
        }.toCollection(ArrayList())

        return Pair(urlPlayIndex, videoList)
    }

    fun matchesDownloadFilter(filter: Int, status: Int): Boolean {
        // Uses the same codes as the status filter in buildDownloadFolderList, but without the
        // isInFolderTask exception; 0 or an unknown code matches everything.
        return when (filter) {
            1 -> DownloadStatusHelper.isCompleted(status)
            2 -> DownloadStatusHelper.isInterrupted(status)
            3 -> DownloadStatusHelper.isUnfinished(status)
            else -> true
        }
    }

    fun checkUploadFilter(
        filter: Int,
        uploadStatus: Int?,
        transmitStatus: Int?
    ): Boolean {
        if (filter == 0) return true
        // A null status is never in the arrays and never equals a number, so with both statuses
        // null only code 0 or an unknown code passes.
        return when (filter) {
            1 -> transmitStatus == 3
            2 -> uploadStatus in arrayOf(1, 2, 3) || transmitStatus in arrayOf(1, 2)
            3 -> uploadStatus == 4 || transmitStatus == 4
            else -> true
        }
    }


    fun compareUploadStatus(uploadStatus: Int?, transmitStatus: Int?): Int {
        // The order of checks matters: transmitStatus 3 wins over a 4, so (4, 3) gives 1. Both
        // null gives 0, and any other mix gives 2.
        return when {
            uploadStatus == null && transmitStatus == null -> 0
            transmitStatus == 3 -> 1
            uploadStatus == 4 || transmitStatus == 4 -> 3
            else -> 2
        }
    }

    fun isNotFinishedForType(filter: Int, status: Int): Boolean {
        // Negates matchesDownloadFilter for codes 1 to 3. For other codes it returns false, where
        // matchesDownloadFilter returns true.
        return when (filter) {
            1 -> !DownloadStatusHelper.isCompleted(status)
            2 -> !DownloadStatusHelper.isInterrupted(status)
            3 -> !DownloadStatusHelper.isUnfinished(status)
            else -> false
        }
    }

    fun shouldShowDownloadItem(
        filter: Int,
        downloadStatus: Int?,
        transmitStatus: Int?,
        totalSize: Int?,
        expectedSize: Int?
    ): Boolean {
        if (filter == 0 || filter == 1) return false
        // Equal pairs hide the item. Both sides are nullable, so a null downloadStatus with a null
        // totalSize, together with a null transmitStatus and a null expectedSize, also hides it.
        if (downloadStatus == totalSize && transmitStatus == expectedSize) return false
        return when (filter) {
            // Example: filter 3 with downloadStatus 2, transmitStatus 1 and sizes 5 and 6 shows
            // the item, while a 4 in either status hides it.
            2 -> downloadStatus !in arrayOf(1, 2, 3) && transmitStatus !in arrayOf(1, 2)
            3 -> downloadStatus != 4 && transmitStatus != 4
            else -> true
        }
    }


    fun buildOfflineVideoList(bean: OfflineItem, offlineList: MutableList<OfflineItem>): Pair<Int, ArrayList<VideoItemBean>> {
        // The kind of the tapped item decides whether audio or video items are kept.
        val filterFun: (OfflineItem) -> Boolean = if (bean.isAudio()) ::isAudioOfflineItem else ::isVideoOfflineItem
        val tempList = ArrayList<OfflineItem>()
        offlineList.forEach { item ->
            val isValid = item.isFileValid() == true
            if ( isValid && filterFun(item)) {
                tempList.add(item)
            }
        }
        var urlIndex = 0
        var videoList = tempList.mapIndexed { index, data ->
            if (data.id == bean.id) {
                urlIndex = index
            }
            VideoItemBean().apply {
                // Missing fileInfo values fall back to 0, and the cover to null.
                this.duration = data.fileInfo?.duration?.toLong() ?: 0
                this.width = data.fileInfo?.width ?: 0
                this.height = data.fileInfo?.height ?: 0
                this.fileSize = data.totalSize ?: 0
                this.cover = data.fileInfo?.thumbUrl
                this.videoName = data.downloadName
                this.fileId = data.fileInfo?.fileId ?: 0
                this.type = "cloud"
                // resourceUrl and sourcePageUrl both come from sourcePage.
                this.resourceUrl = data.sourcePage?:""
                this.sourcePageUrl = data.sourcePage?:""

                this.fromType = 2
            }
        }.toCollection(ArrayList())
        return Pair(urlIndex, videoList)
    }

    /**
     * Returns the same result as needRefresh for every input.
     */
    fun isUploadStatusAllowed(filter: Int, status: Int): Boolean {
        return when (filter) {
            1 -> !TransferState2.isSuccess(status)
            2 -> !TransferState2.isFinished(status)
            3 -> status != 4
            else -> false
        }
    }

}
