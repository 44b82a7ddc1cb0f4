/*
 * Drives the download queue on top of the OkDownload engine. Tasks stored as CustomDownLoadTask
 * rows are started, paused, resumed, re-queued and deleted here, and the engine's callbacks are
 * mapped back onto each row's downloadStatus. startTask builds an engine DownloadTask with its
 * folder, file name and headers, then enqueues it with speed callbacks; onTaskStart, onConnectEnd,
 * onInfoReady, onDownloadSpeed and onTaskEnd fill progress into the row, check disk space and pick
 * the next status. When a task stops running, removeAndRefill drops it from BookmarkDao, and
 * fillQueue restarts waiting tasks while BookmarkDao reports a free slot. Analytics events go out
 * through the report* methods; all of them except reportSuccess send an empty url while a task is
 * in a transcoding state.
 */
package com.quatelin.download.core.manager

import app.preference.OkPreferences
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import app.common.ext.AppGlobals
import app.common.ext.getStringSafe
import app.common.ext.md5
import app.download2.DownloadProgressTask
import event.CurrentTaskEvent
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel
import app.common.StoragePermissions
import app.eventpoint.EventPointReporter
import router.CommonRouter
import app.sniffer.SnifferResultStore
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed
import status.DownloadStatusHelper
import download2.DownloadStorage
import download.DownloadUtils

import android.os.Build
import android.text.TextUtils

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.CustomDownLoadTask
import com.google.gson.reflect.TypeToken
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.exception.PreAllocateException
import com.quatelin.download.core.m3u8.DownloadM3U8Manager
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libresource.R

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * A singleton with no mutable state of its own. The running set lives in BookmarkDao and rows are
 * saved through DownloadDataManager, so every method reads and writes the CustomDownLoadTask
 * objects passed in.
 */
object DownloadManager {

    const val TAG = "DownloadManager"

    // DownloadTask.addTag keys for what the engine task carries besides its url
    const val TAG_KEY_M3U8 = 1
    const val TAG_KEY_CLOUD_FILE_ID = 2

    /**
     * Copies every row with download state 1 from the old downloadDao table into
     * customDownloadTaskDao as finished tasks with downloadStatus 1, then writes the old rows back
     * through updateAll. Each copy gets the md5 of a fresh random UUID as its id, so running this
     * again over the same old rows adds new rows rather than replacing the first copies.
     */
    suspend fun migrateOldData() {
        val oldTasks =
            XDMDataBase.downloadDao().getByDownloadState(1)
        if (oldTasks.isNullOrEmpty()) return

        val newTasks = mutableListOf<CustomDownLoadTask>()
        for (old in oldTasks) {
            val task = CustomDownLoadTask.CustomDownLoadTaskBuilder()
                .id(UUID.randomUUID().toString().md5())
                .fileName(old.fileName)
                .cover(old.videoImage)
                .totalLength(old.fileSize)
                .build()
            task.downloadStatus = 1
            task.createTime = old.createTime
            // Both timestamps take the old creation time, not the time of migration.
            task.updateTime = old.createTime
            task.localPath = old.filePath
            task.videoDuration = old.videoDuration
            // The audio and image flags take priority over the mime type. Only a mime of exactly
            // "mp4" becomes video, and anything else gets an empty file type.
            task.fileType = when {
                old.isAudiType -> "audio"
                old.isImageType -> "image"
                old.mineType == "mp4" -> "video"
                else -> ""
            }
            newTasks.add(task)
        }
        XDMDataBase.customDownloadTaskDao().replaceTasks(newTasks)
        XDMDataBase.downloadDao().updateAll(oldTasks)
    }

    /**
     * Runs startDownloadMethod on the IO dispatcher of applicationScope. On Android 10 and below
     * it first goes through the storage permission check on the UI thread, and the download is
     * launched only from inside that check's callback.
     */
    fun startDownloadTasks(
        taskList: List<CustomDownLoadTask>,
        action: (() -> Unit)? = null,
    ) {
        // This only builds the suspend lambda; nothing runs until one of the branches below
        // invokes it.
        val task = suspend {
            startDownloadMethod(taskList, action)
        }
        // An empty list starts nothing, and action is never called.
        if (taskList.isEmpty()) return
        // Up to Android 10 the storage permission has to be checked on the UI thread first
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            ThreadUtils.runOnUiThread {
                runWithStoragePermission(task)
            }
        } else {
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                task()
            }
        }
    }

    private fun runWithStoragePermission(action: suspend () -> Unit) {
        StoragePermissions.checkStoragePermission { launchDownloadAction(action) }
    }

    private fun launchDownloadAction(action: suspend () -> Unit) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            action()
        }
    }

    /**
     * Turns a stored task into an enqueued engine task, or ends it early. A task in status 8
     * returns at once; an undownloadable task, or a cloud file that gets no url, ends in status 0
     * or 2, leaves the running set, and the queue is refilled. useService changes only how an m3u8
     * task that is already running gets resumed. Every engine callback is bound to the same
     * repository object, so the row is changed in place as the download progresses.
     */
    fun startTask(repository: CustomDownLoadTask, useService: Boolean = false) {
        // pauseById sets status 8 just before it cancels the engine task, so a task in that status
        // is left alone here.
        if (repository.downloadStatus == 8) return
        if (!repository.isDownloadable()) {
            repository.downloadStatus = 0
            DownloadListenerManager.notifyTaskRemoved(repository)
            removeAndRefill(repository)
            return reportFailure(listOf(repository), "不支持下载类型")
        }
        val cloudFileId = repository.cloudFileId
        // A cloud file task with no url, while the user is logged out, is set to status 2 and
        // released without asking for a url.
        if (repository.url.isEmpty() && cloudFileId > 0 && !OkPreferences.isLogin()) {
            repository.downloadStatus = 2
            DownloadListenerManager.notifyTaskRemoved(repository)
            removeAndRefill(repository)
            return
        }
        // The engine cannot fetch by cloud file id: the file's download url is asked for first.
        if (repository.url.isEmpty() && cloudFileId > 0) {
            globalLaunchAndCollect({ OkRepository.postCloudInfoList(listOf(cloudFileId)) }) {
                onSuccess { info -> repository.url = info?.list?.firstOrNull()?.downloadUrl.orEmpty() }
                onComplete {
                    // startTask runs again with the filled url, which now skips both cloud
                    // branches. If url is still empty when the request completes, the task ends in
                    // status 0 and frees its slot.
                    if (repository.url.isNotEmpty()) return@onComplete startTask(repository, useService)
                    repository.downloadStatus = 0
                    DownloadListenerManager.notifyTaskRemoved(repository)
                    removeAndRefill(repository)
                }
            }
            return
        }
        if (repository.fileType == "m3u8") {
            // An m3u8 task already running is resumed, and outside the service path also saved,
            // never started a second time through the engine.
            if (DownloadM3U8Manager.isTaskRunning(repository)) {
                repository.downloadStatus = 10
                if (useService) {
                    DownloadM3U8Manager.resumeM3U8Task(repository)
                } else {
                    DownloadM3U8Manager.restoreM3U8Task(repository)
                    DownloadDataManager.updateDownInfoToDb(repository)
                    DownloadListenerManager.notifyTaskRemoved(repository)
                }
                return
            }
        }
        // pauseById cancels through the engine only while a task is in status 9 and has an
        // okDownloadId.
        repository.downloadStatus = 9
        // m3u8 tasks download into their own task directory named by fileTaskName, and other files
        // into the folder built from folderPaths. Both report progress at most once per 1000 ms.
        val builder =
            if (repository.fileType == "m3u8") DownloadTask.Builder(
                repository.url, DownloadStorage.getTaskDir(repository.fileTaskName)
            ).setMinIntervalMillisCallbackProcess(1000)
            // The folder is made here: the engine fails a file whose new folder another file of it
            // created between the engine's exists check and its mkdirs.
            else DownloadTask.Builder(repository.url, DownloadStorage.getFolderFile(repository.folderPaths).apply { mkdirs() }).setMinIntervalMillisCallbackProcess(1000)
        // An already completed file is downloaded again instead of being reported as done straight
        // away.
        builder.setPassIfAlreadyCompleted(false)
        builder.setFilename(repository.fileTaskName)
        applyHeaders(repository, builder)
        // If build throws, the task is reset to 0, reported, saved and released. task stays null,
        // so nothing below enqueues.
        val task = runCatching { builder.build() }.onFailure {
            repository.downloadStatus = 0
            reportFailure(listOf(repository), "下载文件创建失败: $it")
            DownloadDataManager.updateDownInfoToDb(repository)
            removeAndRefill(repository)
            LogUtils.eTag(
                TAG, "startOkDownloadTask: 下载文件创建失败 ${repository.localPath}"
            )
        }.getOrNull()
        // Every built task carries the m3u8 flag under TAG_KEY_M3U8.
        task?.addTag(TAG_KEY_M3U8, repository.isM3U8())
        if (repository.url.isEmpty() && task != null) {
            task.addTag(TAG_KEY_CLOUD_FILE_ID, cloudFileId)
        }
        if (task != null) {
            // The arguments are positional. The two null slots register no handler, and each
            // lambda passes repository along, so every handler updates the same row.
            task.enqueue4WithSpeed({ onTaskStart(repository, it) },
                { okDownload, blockIndex, headers -> onConnectStart(okDownload, blockIndex, headers) },
                { okDownload, blockCount, responseCode, responseHeaders ->
                    onConnectEnd(
                        repository, okDownload, blockCount, responseCode, responseHeaders
                    )
                }, { okDownload, info, fromLocal, listener ->
                    onInfoReady(repository, okDownload, info, fromLocal, listener)
                }, null, { okDownload, l, speed ->
                    onDownloadSpeed(repository, okDownload, l, speed)
                }, null, { okDownload, cause, realCause, taskSpeed ->
                    onTaskEnd(
                        repository, okDownload, cause, realCause, taskSpeed
                    )
                })
        }
    }

    /**
     * Writes one warning log and sends one failure event per task, with the progress from
     * calcProgress and the isRetry flag. The free-text reason goes into both.
     */
    fun reportFailure(tasks: List<CustomDownLoadTask>, reason: String) {
        for (item in tasks) {
            val realUrl = if (DownloadStatusHelper.isTransCoding(item.downloadStatus)) "" else item.url
            LogUtils.wTag(TAG, "下载失败，原因：$reason，url: ${realUrl},")
            EventPointReporter.reportDownloadFail(
                item.sourceLink,
                realUrl,
                item.postFileType,
                calcProgress(item),
                item.isRetry,
                reason,
                item.cloudTransfer
            )
        }
    }

    /**
     * Picks the tasks that may be resumed, orders them by oldest createTime first and hands each
     * one to refreshTask in batch mode. Listeners then get a single notifyTasksUpdated for the
     * whole batch. Example: with byUser = true, tasks in statuses 6, 2 and 105 yield only the 6
     * and 105 ones.
     */
    fun resumeTasks(tasks: List<CustomDownLoadTask>?, byUser: Boolean = false) {
        if (tasks.isNullOrEmpty()) return
        val pausable = mutableListOf<CustomDownLoadTask>()
        for (item in tasks) {
            // This is recorded for every task in the list, including those the filter below skips.
            item.lastDownloadStatus = item.downloadStatus
            when {
                byUser -> {
                    // The network listener's resume (OKApp) only picks up the offline waiting
                    // states 6 and 105.
                    if (item.downloadStatus == 6
                        || item.downloadStatus == 105
                    ) {
                        pausable.add(item)
                    }
                }

                else -> {
                    // The transfer screen's Continue all and folder rows also take the paused
                    // tasks those rows offer to continue.
                    if (DownloadStatusHelper.isResumable(item.downloadStatus) || DownloadStatusHelper.canContinue(item.downloadStatus)) {
                        pausable.add(item)
                    }
                }
            }
        }
        if (pausable.isEmpty()) return
        // Tasks created earlier claim the free slots in refreshTask first. Later ones find no slot
        // and get status 3, or 101 while transcoding.
        val sortedList =
            pausable.asSequence().sortedWith(Comparator { o1, o2 -> o1.createTime.compareTo(o2.createTime) }).toList()
        for (item in sortedList) {
            item.lastDownloadStatus = item.downloadStatus
            refreshTask(item, true)
        }
        DownloadListenerManager.notifyTasksUpdated(sortedList)
    }

    private fun reportStart(item: CustomDownLoadTask) {
        val url = if (DownloadStatusHelper.isTransCoding(item.downloadStatus)) "" else item.url
        EventPointReporter.reportDownloadStart(
            item.sourceLink,
            url,
            item.postFileType,
            item.cloudTransfer
        )
    }

    /**
     * Applies the same filter as resumeTasks to every task BookmarkDao holds.
     */
    fun resumeAllTasks(byUser: Boolean = false) {
        resumeTasks(
            BookmarkDao.getTasks(), byUser
        )
    }

    /**
     * Returns at once, while deleteDownloadTask runs on the IO dispatcher. An empty list launches
     * nothing.
     */
    fun deleteDownloadTasks(
        waitList: List<CustomDownLoadTask>, isDeleteFile: Boolean = true, action: (() -> Unit)? = null
    ) {
        if (waitList.isEmpty()) return
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            deleteDownloadTask(waitList, isDeleteFile, action)
        }
    }

    /**
     * Deletes each task's localPath, then removes directories under the download root that no
     * longer hold any file. Returns true if at least one file delete succeeded. Any exception
     * stops the work without rethrowing, and the result keeps whatever had been reached.
     */
    fun deleteFiles(taskList: List<CustomDownLoadTask>): Boolean {
        var realDeleted = false
        kotlin.runCatching {
            val downloadRoot = DownloadStorage.getDownloadDir()
            val parentPaths = mutableSetOf<String>()
            // Sorts localPath in reverse lexicographic order. A path sorts before any shorter
            // prefix of itself, so /d/a/b comes before /d/a.
            val sorted = taskList.asSequence()
                .sortedWith(Comparator { o1, o2 -> o2.localPath.compareTo(o1.localPath) })
                .toList()
            for (task in sorted) {
                val file = File(task.localPath)
                // Only nested tasks, those with hierarchy above 1, add their parent directories to
                // the cleanup pass.
                if (task.hierarchy > 1) {
                    val parent = collectParentDirs(file, downloadRoot.absolutePath)
                    if (parent.isNotEmpty()) parentPaths.addAll(parent)
                }
                val deleted = FileUtils.delete(file)
                if (deleted) realDeleted = true
                LogUtils.wTag(
                    "devtrace", "deleteFiles 删除文件: $deleted ${file.parent} ${file.name}"
                )
            }
            // Deepest directories first, so emptied parents can be removed afterwards
            val directories = parentPaths.asSequence()
                .sortedWith(Comparator { o1, o2 -> o2.compareTo(o1) })
                .toList()
            directories.forEach {
                // The listing is recursive and counts only non-directories. An empty result means
                // no file is left anywhere below, so a folder holding only empty subfolders is
                // deleted with them.
                val list =
                    FileUtils.listFilesInDirWithFilter(it, { file -> file?.isDirectory == false }, true)
                if (list.isEmpty()) {
                    LogUtils.wTag(
                        "devtrace", "deleteFiles 删除文件夹: ${FileUtils.delete(it)} $it"
                    )
                }
            }
        }
        return realDeleted
    }

    // Collects the parent directories of a file up to, but excluding, the given root
    fun collectParentDirs(file: File, rootPath: String): List<String> {
        val dirs = ArrayList<String>()
        var current = file
        // Walks upward from the file itself, comparing exact absolutePath strings. Example:
        // /r/a/b/f.mp4 with root /r gives [/r/a/b, /r/a]. If the root is never met, the list runs
        // up to the filesystem root.
        while (current.parentFile != null) {
            current = current.parentFile!!
            if (current.absolutePath == rootPath) {
                break
            }
            dirs.add(current.absolutePath)
        }
        return dirs
    }

    /**
     * Sends one delete event per task, with its progress at the moment of deletion.
     */
    fun reportDeleted(list: List<CustomDownLoadTask>) {
        list.forEach {
            val realUrl =
                if (DownloadStatusHelper.isTransCoding(it.downloadStatus)) "" else it.url
            EventPointReporter.reportDownloadDelete(
                it.sourceLink,
                realUrl,
                it.postFileType,
                calcProgress(it),
                it.cloudTransfer
            )
        }

    }

    /**
     * Acts only on tasks flagged isErrorByDisk by checkDiskSpace. It reports the failure, sets
     * status 7, saves the engine's progress, clears the flag and frees the slot. onTaskEnd calls
     * it through the main handler 1000 ms after a cancel.
     */
    fun retryDiskErrorTask(task: CustomDownLoadTask, downloadTask: DownloadTask) {
        if (!task.isErrorByDisk) return
        reportFailure(listOf(task), "磁盘空间不足")
        task.downloadStatus = 7
        DownloadDataManager.fillDownloadInfo(task, downloadTask)
        task.isErrorByDisk = false
        removeAndRefill(task)
    }

    /**
     * Pauses a task only if it is found in the running set. An engine download in status 9 with an
     * okDownloadId is cancelled through the engine. A transcoding task becomes 103 and its
     * transcode jobs are cancelled.
     */
    fun pauseById(taskId: String) {
        val task = BookmarkDao.findRunningTaskById(taskId) ?: return
        if (task.isErrorByDisk) task.isErrorByDisk = false
        var downOverWithFillActive = false
        if (task.downloadStatus == 9 && task.okDownloadId != -1) {
            task.downloadStatus = 8
            cancelOkDownload(task.okDownloadId)
            downOverWithFillActive = true
        } else if (DownloadStatusHelper.isTransCoding(task.downloadStatus)) {
            task.downloadStatus = 103
            TransCodeUtil.cancelJobs(task.fileId)
        }
        // This also replaces the 8 set above, so 103 is the only status that survives this step.
        if (task.downloadStatus != 103) {
            task.downloadStatus = 2
        }
        if (task.isM3U8()) {
            DownloadM3U8Manager.pauseM3U8Task(task)
        }
        task.coverSpeed = ""
        BookmarkDao.removeRunningTask(task)
        DownloadDataManager.updateDownInfoToDb(task)
        DownloadListenerManager.notifyTaskRemoved(task)
        // The queue is refilled here only for m3u8 tasks that were not cancelled through the
        // engine. An engine cancel refills later, through onTaskEnd's removeAndRefill.
        if (!downOverWithFillActive && task.isM3U8()) {
            fillQueue()
        }
    }

    /**
     * Acts only on retryable statuses. With a free slot it either posts a transcode, or sets
     * status 4 and starts the task: m3u8 through DownloadM3U8Manager, while test tasks only post a
     * DownloadProgressTask after 1000 ms. Without a slot it parks the task at 101 or 3. Either way
     * the task is added to the running set and saved. inBatch suppresses the per-task notification
     * so the caller can send one for the whole list.
     */
    fun refreshTask(it: CustomDownLoadTask, inBatch: Boolean = false) {
        if (it.isErrorByDisk) it.isErrorByDisk = false
        if (DownloadStatusHelper.isRetryable(it.downloadStatus)) {
            // A narrower set of statuses is also marked as a retry, with the current fromType
            // saved as the last one.
            if (DownloadStatusHelper.isRetryable2(it.downloadStatus)) {
                it.putLastFromType(it.fromType)
                it.putIsRetry(true)
            }
            if (BookmarkDao.hasAvailableSlot()) {
                if (DownloadStatusHelper.isTransCoding(it.downloadStatus)) {
                    postTranscode(it)
                } else {
                    it.downloadStatus = 4
                    if (it.isM3U8()) {
                        DownloadM3U8Manager.resumeM3U8Task(it)
                    } else {
                        if (it.isTest) {
                            ThreadUtils.getMainHandler()
                                .postDelayed(DownloadProgressTask(), 1000L)
                        } else {
                            startTask(it)
                        }
                    }
                }
            } else {
                if (DownloadStatusHelper.isTransCoding(it.downloadStatus)) {
                    it.downloadStatus = 101
                } else {
                    it.downloadStatus = 3
                }
            }
            // initDownloads sorts waiting rows by this updateTime on the next start.
            it.updateTime = System.currentTimeMillis()
            BookmarkDao.addRunningTask(it)
            DownloadDataManager.updateDownInfoToDb(it)
            if (!inBatch) {
                DownloadListenerManager.notifyTaskRemoved(it)
            }
        }
    }

    /**
     * Loads all rows at start-up and normalises them. Every waiting row, and every row in 3, 6 or
     * a transcoding state, becomes 3 or 101 when the network is up, and 6 or 105 when it is down.
     * Only with a network are those rows put in the running set, oldest updateTime first, and the
     * first three restarted without a start event. One second later, the last unfinished top-level
     * row in load order is posted as a CurrentTaskEvent.
     */
    suspend fun initDownloads() {
        val running = mutableListOf<CustomDownLoadTask>()
        val dbList = DownloadDataManager.loadAllTasks()
        var firstTask: CustomDownLoadTask? = null
        val isNetworkConnected = NetworkUtils.isConnected()
        for (task in dbList) {
            if (!DownloadStatusHelper.isCompleted(task.downloadStatus) && !task.isInFolderTask()) {
                firstTask = task
            }
            // m3u8 rows are set up by DownloadM3U8Manager; other rows rebuild their folder names.
            if (task.isM3U8()) {
                DownloadM3U8Manager.initM3U8Task(task)
            } else {
                task.createFolderNames()
            }
            if (DownloadStatusHelper.isWaitingState(task.downloadStatus) || task.downloadStatus
                == 3 || task.downloadStatus == 6
                || DownloadStatusHelper.isTransCoding(task.downloadStatus)
            ) {
                if (DownloadStatusHelper.isTransCoding(task.downloadStatus)) {
                    task.downloadStatus = if (isNetworkConnected) {
                        101
                    } else {
                        105
                    }
                } else {
                    task.downloadStatus = if (isNetworkConnected) {
                        3
                    } else {
                        6
                    }
                }
                if (isNetworkConnected) {
                    running.add(task)
                }
            }
        }
        // All rows, not only the running ones, go into BookmarkDao before any restart.
        BookmarkDao.addTasks(dbList)
        SnifferResultStore.markLoaded(true)
        if (running.isNotEmpty()) {
            val sortedRunning = running.asSequence()
                .sortedWith(Comparator { o1, o2 -> o1.updateTime.compareTo(o2.updateTime) }).toList()
            BookmarkDao.addRunningTasks(sortedRunning)
            // Example: waiting rows with updateTime 50, 10, 40, 20 and 30 are restarted in the
            // order 10, 20, 30. The other two stay in the running set.
            val tasks = sortedRunning.asSequence().take(3).toList()
            for (item in tasks) {
                restartTask(item, false)
            }
        }
        firstTask?.let {
            delay(1000)
            EventBus.getDefault().post(CurrentTaskEvent(it))
        }
    }

    fun reportAdd(taskList: List<CustomDownLoadTask>) {
        for (item in taskList) {
            val url = if (DownloadStatusHelper.isTransCoding(item.downloadStatus)) "" else item.url
            EventPointReporter.reportDownloadAdd(
                item.sourceLink,
                url,
                item.postFileType,
                item.cloudTransfer
            )
        }

    }

    /**
     * Hands every task BookmarkDao reports as running to pauseDownloadTaskList.
     */
    fun pauseAll(byUser: Boolean = true) {
        pauseDownloadTaskList(BookmarkDao.getRunningTasks(), byUser, true)
    }

    /**
     * Returns at once, while pauseTaskListAction runs on the IO dispatcher. A null or empty list
     * launches nothing.
     */
    fun pauseDownloadTaskList(
        waitList: List<CustomDownLoadTask>?, isDeleteFile: Boolean = true, byUser: Boolean = false,
    ) {
        if (waitList.isNullOrEmpty()) return
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            pauseTaskListAction(waitList, byUser, isDeleteFile)
        }
    }

    /**
     * Same batch pattern as resumeTasks, but without filtering or ordering. refreshTask itself
     * skips rows whose status is not retryable, and one notifyTasksUpdated covers the whole list.
     */
    fun refreshAll(list: List<CustomDownLoadTask>?) {
        if (list.isNullOrEmpty()) return
        for (item in list) {
            item.lastDownloadStatus = item.downloadStatus
            refreshTask(item, true)
        }
        DownloadListenerManager.notifyTasksUpdated(list)
    }

    /**
     * Unlike the other report methods, this sends the url as it is, even for transcoding tasks.
     */
    fun reportSuccess(task: CustomDownLoadTask) {
        val realUrl = task.url
        EventPointReporter.reportDownloadSuccess(
            task.sourceLink,
            realUrl,
            task.postFileType,
            task.isRetry,
            task.cloudTransfer
        )
    }

    /**
     * First engine callback. It copies the engine id into the row without notifying, then runs the
     * disk check, which may cancel the download, and logs the result.
     */
    fun onTaskStart(task: CustomDownLoadTask, downloadTask: DownloadTask) {
        DownloadDataManager.fillDownloadInfo(task, downloadTask, downloadId = downloadTask.id, sendNotify = false)
        val enough = checkDiskSpace(downloadTask, task)
        val msg = """
                    onTaskStart:
                    url: ${downloadTask.url}
                    taskId: ${downloadTask.id}
                    task文件大小: ${downloadTask.info?.totalLength}
                    磁盘空间是否充足: $enough
                    文件已下载: ${downloadTask.info?.totalOffset}
                    文件名: ${downloadTask.info?.filename}
                    文件地址: ${downloadTask.info?.file?.absolutePath}
                    """
        LogUtils.dTag(TAG, msg.trimIndent())
    }

    private fun onConnectStart(
        task: DownloadTask, blockIndex: Int, headers: Map<String, List<String>>
    ) {
        LogUtils.dTag(TAG, "onConnectStart")
    }

    /**
     * Runs the same disk check again once the connection ends. The result is not used here,
     * because checkDiskSpace already flags the row and cancels the download.
     */
    fun onConnectEnd(
        taskTask: CustomDownLoadTask, task: DownloadTask, blockIndex: Int, responseCode: Int,
        responseHeaders: Map<String, List<String>>,
    ) {
        checkDiskSpace(task, taskTask)
        LogUtils.wTag("devtrace", "onConnectEnd responseCode: $responseCode")
    }

    // Requires the full file size plus about 500 MB of headroom
    private fun checkDiskSpace(
        downloadTask: DownloadTask, task: CustomDownLoadTask
    ): Boolean {
        // The margin is 512 × 1024 × 1000 = 524,288,000 bytes, so a 1,000,000,000-byte file needs
        // 1,524,288,000 bytes free. On a shortfall the row is flagged isErrorByDisk and the engine
        // task cancelled; onTaskEnd's CANCELED branch picks up the flag.
        val downloadSize = task.totalLength
            .plus(
                512 * 1024 * 1000L
            )
        val hasFreeSpace = DownloadUtils.hasFreeSpace(downloadSize)
        if (!hasFreeSpace) {
            task.isErrorByDisk = true
            cancelOkDownload(downloadTask.id)
        }
        return hasFreeSpace
    }

    // Requires the remaining bytes plus about 500 MB of headroom
    private fun checkFreeSpace(
        downloadTask: DownloadTask, task: CustomDownLoadTask
    ) {
        // Only the missing bytes count here. With totalLength 800,000,000 and currentOffset
        // 300,000,000, it asks for 1,024,288,000 bytes. A shortfall sets status 7 directly and
        // cancels, and onTaskEnd keeps that 7 instead of turning it into 2.
        val downloadSize = task.totalLength
            .minus(task.currentOffset)
            .plus(
                512 * 1024 * 1000L
            )
        if (!DownloadUtils.checkFreeSpace(downloadSize)) {
            task.downloadStatus = 7
            cancelOkDownload(downloadTask.id)
        }
    }

    /**
     * Copies the engine id and the filename the engine settled on into the row, then logs the
     * breakpoint state. info, fromLocal and listener are not read.
     */
    private fun onInfoReady(
        task: CustomDownLoadTask, downloadTask: DownloadTask, info: BreakpointInfo, fromLocal: Boolean,
        listener: Listener4SpeedModel,
    ) {
        DownloadDataManager.fillDownloadInfo(
            task, downloadTask,
            downloadId = downloadTask.id,
            fileName = downloadTask.filename
        )
        var msg = """
                    onInfoReadyWithSpeed:
                    taskId: ${downloadTask.id}
                    task文件大小: ${downloadTask.info?.totalLength}
                    文件已下载: ${downloadTask.info?.totalOffset}
                    文件名: ${downloadTask.info?.filename}
                    文件地址: ${downloadTask.info?.file?.absolutePath}
                    download获取的文件名: ${downloadTask.filename}
        """.trimIndent()
        LogUtils.dTag(TAG, msg)
    }

    fun postTranscode(task: CustomDownLoadTask) {
        return TransCodeUtil.postTransCode(task)
    }

    fun onTaskUpdated(task: CustomDownLoadTask) {
    }

    /**
     * Puts the task back to status 0, saves it, notifies listeners and frees its running slot for
     * the next waiting task.
     */
    fun resetTask(downLoadTask: CustomDownLoadTask) {
        downLoadTask.downloadStatus = 0
        DownloadDataManager.updateDownInfoToDb(downLoadTask)
        DownloadListenerManager.notifyTaskRemoved(downLoadTask)
        removeAndRefill(downLoadTask)
    }

    /**
     * Runs on every speed callback. It stores the current speed and progress without notifying,
     * sends one notification itself, then checks free space for the remaining bytes, which can
     * cancel the download partway through.
     */
    fun reportSpeed(
        task: CustomDownLoadTask, it: DownloadTask, speed: SpeedCalculator
    ) {
        DownloadDataManager.fillDownloadInfo(task, it, speed.speed(), it.id, false)
        DownloadListenerManager.notifyTaskRemoved(task)
        checkFreeSpace(it, task)
    }

    private fun onDownloadSpeed(
        task: CustomDownLoadTask, downTask: DownloadTask, l: Long, speed: SpeedCalculator
    ) {
        reportSpeed(task, downTask, speed)
    }

    /**
     * Returns a whole percent, rounded down; a totalLength of 0 or less gives 0. Example: 250 of
     * 1000 bytes gives 25, and 999 of 1000 gives 99.
     */
    fun calcProgress(task: CustomDownLoadTask): Int {
        val currentOffset = task.currentOffset
        val totalLength = task.totalLength
        return if (totalLength <= 0L) {
            0
        } else {
            ((currentOffset.toFloat() / totalLength.coerceAtLeast(1L)) * 100).toInt()
        }
    }

    /**
     * Cancels by engine id. The engine then reports the task's end to onTaskEnd with the CANCELED
     * cause.
     */
    fun cancelOkDownload(taskId: Int) {
        OkDownload.with().downloadDispatcher().cancel(taskId)
    }

    /**
     * A manual restart sends a start event first. Transcoding rows are posted to transcode and
     * keep their status; other rows become 4 and go through startTask.
     */
    private fun restartTask(currentTask: CustomDownLoadTask, isManually: Boolean = true) {
        if (isManually) {
            reportStart(currentTask)
        }
        if (DownloadStatusHelper.isTransCoding(currentTask.downloadStatus)) {
            postTranscode(currentTask)
        } else {
            currentTask.downloadStatus = 4
            startTask(currentTask)
        }
    }

    /**
     * Does nothing without a network. The loop ends only when getFirstActiveTask returns null or
     * no slot remains. If restartTask left the same task first while a slot stayed free, the loop
     * would not end.
     */
    fun fillQueue() {
        if (!NetworkUtils.isConnected()) return
        var waiting = BookmarkDao.getFirstActiveTask()
        while (waiting != null && BookmarkDao.hasAvailableSlot()) {
            restartTask(waiting)
            waiting = BookmarkDao.getFirstActiveTask()
        }
    }

    /**
     * Used wherever a task stops running: it leaves the running set, and then waiting tasks are
     * started into the freed slot.
     */
    fun removeAndRefill(task: CustomDownLoadTask) {
        BookmarkDao.removeRunningTask(task)
        DownloadManager.fillQueue()
    }

    /**
     * Maps the engine's end cause onto the row. COMPLETED hands m3u8 parts to DownloadM3U8Manager,
     * and finishes other files with status 1, a success event and a media scan. Non-VIP, non-test
     * tasks also show a snack when they are not in a folder, or when FolderTaskUtil reports them
     * as the only active task there. Any cause other than COMPLETED or CANCELED becomes 13 for
     * network errors, 7 for pre-allocation failures and 0 otherwise, and frees the slot.
     */
    private fun onTaskEnd(
        task: CustomDownLoadTask,
        downloadTask: DownloadTask,
        cause: EndCause,
        realCause: Exception?,
        taskSpeed: SpeedCalculator
    ) {
        // The engine id is cleared first, so pauseById no longer tries to cancel this task through
        // the engine.
        task.okDownloadId = -1
        when (cause) {
            EndCause.COMPLETED -> {
                if (task.isM3U8()) {
                    DownloadM3U8Manager.handDownloadFileFinish(task, downloadTask)
                } else {
                    task.downloadStatus = 1
                    task.updateTime = System.currentTimeMillis()
                    DownloadDataManager.fillDownloadInfo(task, downloadTask, changeFileName = true)
                    reportSuccess(task)
                    removeAndRefill(task)
                    MediaUtil.addToMediaScanQueue(task.localPath)
                    onTaskUpdated(task)
                    if (!AppGlobals.vipEnabled && !task.isTest) {
                        if (!task.isInFolderTask() || FolderTaskUtil.isOnlyActiveTaskInFolder(task)
                        ) {
                            CommonRouter.showSnack(
                                getStringSafe(R.string.str_toast_download_success), 0
                            )
                        }
                    }
                }
            }

            EndCause.CANCELED -> {
                if (task.isErrorByDisk) {
                    // The slot is not freed on this path; retryDiskErrorTask frees it after the
                    // 1000 ms delay.
                    ThreadUtils.getMainHandler().postDelayed({
                        retryDiskErrorTask(task, downloadTask)
                    }, 1000)
                } else {
                    // A 7 set by checkFreeSpace survives; every other cancelled task ends in 2.
                    if (task.downloadStatus != 7) {
                        task.downloadStatus = 2
                    }
                    DownloadDataManager.fillDownloadInfo(task, downloadTask)
                    removeAndRefill(task)
                }
            }

            else -> {
                when {
                    DownloadUtils.isNetworkException(realCause) -> {
                        task.downloadStatus = 13
                        reportFailure(listOf(task), "网络异常失败：$realCause")
                    }

                    realCause is PreAllocateException -> {
                        task.downloadStatus = 7
                        reportFailure(listOf(task), "磁盘空间不足: $realCause")
                    }

                    else -> {
                        task.downloadStatus = 0
                        // isBadLink records whether DownloadUtils considers the cause
                        // non-retryable.
                        task.putIsBadLink(DownloadUtils.isNonRetryException(realCause))
                        // A task with no url but a fileId gets a failure reason carrying the
                        // fileId and both user ids instead of the exception message.
                        if (task.url.isEmpty() && task.fileId > 0) {
                            reportFailure(
                                listOf(task),
                                "用户切换账号，导致获取不到url，fileId:${task.fileId}，原userId:${task.userId},当前userId:${OkPreferences.userId}"
                            )
                        } else {
                            reportFailure(listOf(task), realCause?.message ?: "")
                        }
                    }
                }
                DownloadDataManager.fillDownloadInfo(task, downloadTask)
                removeAndRefill(task)
            }
        }
        LogUtils.dTag(TAG, "onTaskEnd,cause:$cause,realCause:$realCause")
    }

    fun resumeTaskById(taskId: String?, byUser: Boolean = true) {
        val task =
            BookmarkDao.getTasks().firstOrNull { it.id == taskId && (!taskId.isNullOrEmpty()) }
                ?: return
        deleteDownloadTasks(listOf(task), byUser)
    }

    fun onTaskChecked(task: CustomDownLoadTask) {
    }

    /**
     * Starts at most 3 − activeSize tasks from the head of waitList, as manual restarts. Example:
     * activeSize 1 starts the first two, and activeSize 3 or more starts none.
     */
    fun fillRunningSlots(waitList: List<CustomDownLoadTask>, activeSize: Int) {
        if (waitList.isEmpty()) return
        if (activeSize < 3) {
            val rest =
                waitList.asSequence().take(3 - activeSize)
                    .toList()
            for (item in rest) {
                restartTask(item)
            }
        }
    }

    /**
     * Adds every header from buildHeaders, then adds a default User-Agent from DownloadUtils when
     * neither the task nor its headerJson supplied one under that exact key.
     */
    fun applyHeaders(task: CustomDownLoadTask, builder: DownloadTask.Builder) {
        val headerMap = buildHeaders(task)
        headerMap?.forEach { (name, value) ->
            builder.addHeader(name, value)
        }
        if (headerMap?.get("User-Agent").isNullOrEmpty()) {
            builder.addHeader("User-Agent", DownloadUtils.getUserAgent())
        }
    }

    /**
     * Builds the headers in this order: cookie, referer, userAgent, then headerJson. A key in
     * headerJson overrides the same key set earlier, so a User-Agent in the JSON wins over
     * task.userAgent. Keys are case sensitive. Malformed JSON is swallowed and the earlier headers
     * are kept. Returns null only for a null task.
     */
    fun buildHeaders(task: CustomDownLoadTask?): HashMap<String, String>? {
        task ?: return null
        val headers = HashMap<String, String>()
        if (!TextUtils.isEmpty(task.cookie)) {
            headers["Cookie"] = task.cookie
        }
        val referer = task.referer
        if (!TextUtils.isEmpty(referer)) {
            // Referer is sent as DownloadUtils.filterPrintableAscii(referer), not the raw referer value.
            headers["Referer"] = DownloadUtils.filterPrintableAscii(referer)
        }
        val userAgent = task.userAgent
        if (!TextUtils.isEmpty(userAgent)) {
            headers["User-Agent"] = userAgent
        }
        val headerJson = task.headerJson
        if (!TextUtils.isEmpty(headerJson)) {
            try {
                val headerMap = GsonUtils.fromJson<HashMap<String, String>>(
                    headerJson, object : TypeToken<HashMap<String, String>>() {}.type
                )
                headerMap?.forEach { (key, value) ->
                    headers[key] = value
                }
            } catch (e: Throwable) {
            }
        }
        return headers
    }

}
