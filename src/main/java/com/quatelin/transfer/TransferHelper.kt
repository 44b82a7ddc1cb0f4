/*
 * Keeps one running tally of download, upload and cloud-save tasks and mirrors it onto every
 * registered TransferPortalView as a task count and a playing flag. After init() it hears
 * download-manager, upload/backup-manager, WebSocket and EventBus events, and each callback writes
 * into taskStates, keyed by string id, with a Pair of (active, kind): kind 0 for downloads, 1 for
 * uploads keyed by createTime, 2 for WebSocket cloud saves keyed by downloadId. Every change then
 * goes through refreshState, which derives the count from the map size and the playing flag from
 * the active flags. WebSocket messages also feed cloud-save start, success and failure reports.
 */
package com.quatelin.transfer

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.bean.CustomDownLoadTask
import com.fs.room.bean.UploadTask
import com.quatelin.download.core.manager.BookmarkDao
import com.quatelin.download.core.manager.DownloadListenerManager
import com.quatelin.libbase.event.DeleteOfflineListEvent
import com.quatelin.libbase.event.ShowSnackEvent
import com.quatelin.libbase.snack.CommendBellSnack
import com.quatelin.libbase.snack.CommendBellView
import com.quatelin.libbase.widget.TransferPortalView
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.OfflineInfoListBean
import com.quatelin.libhttp.bean.WsMessage
import com.quatelin.libhttp.http.ResultBuilder
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libhttp.websocket.WsListener
import com.quatelin.libhttp.websocket.WsManager
import com.quatelin.libparse.SnifferConfig
import com.quatelin.libresource.R
import com.quatelin.libupload.OKUploadDataManager
import com.quatelin.libupload.backup.OkBackupDataManager
import app.common.ext.AppGlobals
import app.common.ext.getActivityThemeResId
import app.common.ext.getStringSafe
import status.DownloadStatusHelper
import app.eventpoint.EventPointReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.preference.OkPreferences
import router.CommonRouter
import app.sniffer.SnifferResultStore
import transferstatus.TransferStatusHelper
import app.upload.listener.UploadTaskObserver
import transfer.status.TransferState2

/**
 * 传输助手
 *
 */
object TransferHelper :
    WsListener, DownloadListenerManager.DownloadListener, UploadTaskObserver {
    const val TAG: String = "TransferHelper"

    /**
     * Cached map size from the last refreshState; views are only told about the count when it
     * differs from this value.
     */
    private var taskCount: Int = 0
    /**
     * Kept so that a view registered later starts with the current playing state rather than
     * waiting for the next event.
     */
    private var isTransferring: Boolean = false
    private val portalViews: MutableSet<TransferPortalView> = mutableSetOf()

    /**
     * Shared by every callback below; a key can be inserted, flipped or removed by different
     * sources, and refreshState reads it after each change.
     */
    private val taskStates: MutableMap<String, Pair<Boolean, Int>> = hashMapOf()

    /**
     * Download ids whose cloud-save start has already been reported; add() returning false blocks
     * duplicate start reports, and only a finished-transfer message clears the id.
     */
    private val pendingSaveIds: MutableSet<Int> = linkedSetOf()

    private fun notifyPortalViews(isTransferring: Boolean) {
        portalViews.forEach { it.setPlaying(isTransferring) }
    }

    /**
     * Percent is computed from segments for m3u8 and from bytes otherwise, e.g. 3 of 12 segments
     * gives 25, and 250 of 1000 bytes gives 25. Totals are coerced to at least 1 so a zero total
     * never divides by zero.
     */
    private fun reportDownloadProgress(message: WsMessage, sourcePage: String?, sourceLink: String?) {
        val segment: Int
        val total: Int
        var progress: Int
        var failReason: String
        if (message.isM3u8 == true) {
            segment = message.downloadSegment ?: 0
            total = (message.totalSegment ?: 1).coerceAtLeast(1)
            progress = (segment.toFloat() / total.toFloat() * 100).toInt()
        } else {
            val done = message.downloadSize ?: 0L
            val totalBytes = (message.totalSize ?: 1L).coerceAtLeast(1L)
            progress = (done.toFloat() / totalBytes.toFloat() * 100).toInt()
        }

        // A null or empty fail-type text falls back to the transfer status text, and then to an
        // empty string.
        failReason = message.downloadFailTypeText ?: ""
        if (failReason.isEmpty()) {
            failReason = message.transferStatusText ?: ""
        }

        EventPointReporter.reportCloudSaveFail(
            sourcePage ?: "",
            sourceLink,
            message.fileType,
            progress,
            failReason,
            message.isRetry,
        )
    }

    /**
     * The success callback captures page and link from the first list item; the completion
     * callback reports with whatever was captured, which stays null if the success callback never
     * ran.
     */
    private fun collectDownloadMessage(message: WsMessage, result: ResultBuilder<OfflineInfoListBean>) {
        var sourcePage: String? = null
        var sourceLink: String? = null
        result.onSuccess {
            sourcePage = it?.list?.firstOrNull()?.sourcePage
            sourceLink = it?.list?.firstOrNull()?.sourceLink
        }
        result.onComplete {
            reportDownloadProgress(message, sourcePage, sourceLink)
        }
    }

    /**
     * Fetches offline info for this one download id so the failure report can carry its source
     * page and link.
     */
    fun postSaveFailEvent(message: WsMessage) {
        globalLaunchAndCollect({
            OkRepository.postOfflineDownloadInfoList(listOf(message.downloadId))
        }) {
            collectDownloadMessage(message, this)
        }
    }

    /**
     * Messages are handled in three exclusive cases: finished, failed, or still in progress,
     * checked in that order.
     */
    override fun onMessage(message: WsMessage) {
        // Manual messages change neither the tally nor any report.
        if (message.isManual) {
            return
        }
        if (TransferStatusHelper.isTransferFinished(message.transferStatus)) {
            resetPortalViews()
            // Only an entry that was actually tracked triggers a refresh; finished is true here,
            // so refreshState also resets portal tips.
            val remove = taskStates.remove(message.downloadId.toString())
            if (remove != null) {
                val finished = TransferStatusHelper.isTransferFinished(message.transferStatus)
                refreshState(finished, false)
            }
            // The "saved to the cloud" snack is shown for 2 only when vipEnabled is false.
            if (!AppGlobals.vipEnabled) {
                CommonRouter.showSnack(getStringSafe(R.string.saved_to_the_cloud), 2)
            }
            pendingSaveIds.remove(message.downloadId)
            EventPointReporter.reportCloudSaveSuccess(
                message.sourcePageDomain,
                message.fileType,
                message.isRetry,
            )
            return
        }

        if (TransferStatusHelper.isTransferFailed(message.downloadStatus, message.transferStatus)) {

            // Unlike the finished case, portal tips are not reset here; the failure report is sent
            // after an async info lookup.
            val remove = taskStates.remove(message.downloadId.toString())
            if (remove != null) {
                val finished = TransferStatusHelper.isTransferFinished(message.transferStatus)
                refreshState(finished, false)
            }
            postSaveFailEvent(message)
            return
        }


        // Any other message marks the cloud save as active kind 2; finished is always false at
        // this point, since the finished case has already returned.
        taskStates[message.downloadId.toString()] = Pair(true, 2)
        val finished = TransferStatusHelper.isTransferFinished(message.transferStatus)
        refreshState(finished, false)

        val isPending = TransferStatusHelper.isSavePending(message.downloadStatus)
        // A start is reported only while the save is pending with nothing downloaded yet, and once
        // per id thanks to pendingSaveIds.
        if (isPending && (message.downloadSize ?: 0L) == 0L) {
            if (pendingSaveIds.add(message.downloadId)) {
                EventPointReporter.reportCloudSaveStart(
                    message.sourcePageDomain,
                    message.fileType,
                )
            }
        }
    }

    /**
     * On a (re)opened socket, asks the server to resend state for every kind-2 entry; keys that
     * don't parse as Int are dropped.
     */
    override fun onOpen(response: Response) {
        if (taskStates.isEmpty()) return
        val filtered = taskStates.filterValues { it.second == 2 }
        val keys = filtered.keys
        if (keys.isNotEmpty()) {
            val messageIds = keys.mapNotNull { it.toIntOrNull() }
            WsManager.refreshMessageState(messageIds)
        }
    }

    /**
     * Upload tasks are keyed by createTime, so the same string form is needed to find their
     * entries.
     */
    override fun onTasksAdded(uploadTask: List<UploadTask>) {
        val removeCacheKey = uploadTask.map { it.createTime.toString() }
        removeTasksByIds(ArrayList(removeCacheKey))
    }

    /**
     * Only flips an entry that is already tracked and inactive; unknown or already active ids are
     * ignored.
     */
    override fun onTaskAdded(task: CustomDownLoadTask) {
        val id = task.id
        val downloadState = taskStates[id]
        if (downloadState == null || downloadState.first) return
        taskStates[id] = Pair(true, 0)
        refreshState(forceRefresh = false, forceTransferring = true)
    }


    /**
     * Each task is stored with its downloading flag, and the views are forced to playing if any
     * one is downloading.
     */
    override fun onDownloadTasksAdded(tasks: List<CustomDownLoadTask>) {
        var needTransfer = false
        tasks.forEach { task ->
            val downloading = DownloadStatusHelper.isDownloading(task.downloadStatus)
            if (downloading) {
                needTransfer = true
            }
            taskStates[task.id] = Pair(downloading, 0)
        }
        refreshState(forceRefresh = false, forceTransferring = needTransfer)
    }

    /**
     * 统计已有的下载任务并刷新入口状态
     */
    suspend fun initDownloadCount() {
        // Reads stored tasks off the caller's thread, then switches to Main so taskStates and the
        // views are only touched there.
        val runningList = BookmarkDao.getTasks().toList().filter {
            DownloadStatusHelper.isTrackable(it.downloadStatus)
        }
        if (runningList.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                onDownloadTasksAdded(runningList)
            }
        }
    }

    /**
     * Must run before any tallying happens; until then no callback or EventBus event reaches this
     * object.
     */
    fun init() {
        WsManager.addListener(this)
        DownloadListenerManager.addListener(this)
        OKUploadDataManager.instance.addListener(this)
        OkBackupDataManager.instance.addListener(this)
        EventBus.getDefault().register(this)
    }

    /**
     * The click is debounced to 500 ms. If the sniff tip is showing and sniffTipCount is above 0,
     * one is spent and the tip is hidden on every view. A view tagged "Browser" outside audit mode
     * opens the transfer screen with the last sniffer id; any other view, or a missing id, passes
     * 0.
     */
    fun registerPortalView(transferPortalView: TransferPortalView) {

        ClickUtils.applySingleDebouncing(transferPortalView, 500) {
            val showSniffTip2 = OkPreferences.sniffTipCount
            val sniffTipVisible = OkPreferences.showSniffTip
            if (sniffTipVisible && showSniffTip2 > 0) {
                OkPreferences.sniffTipCount = showSniffTip2 - 1
                OkPreferences.showSniffTip = false
                portalViews.forEach { it.hideTip() }
                LogUtils.eTag(TAG, "addTransferPortalView: $showSniffTip2")
            }
            val lastSnifferId = SnifferResultStore.getLastSnifferId()
            val snifferId = if (SnifferConfig.isNotAuditMode()
                && transferPortalView.tag == "Browser"
            ) {
                lastSnifferId
            } else null
            CommonRouter.openTransfer(transferPortalView.context, snifferId ?: 0)
        }
        // Seeds the new view with the current count and playing state before it joins the set that
        // later refreshes reach.
        transferPortalView.setTaskCount(taskCount, false)
        transferPortalView.setPlaying(isTransferring)
        portalViews.add(transferPortalView)
    }

    /**
     * Clears the click listener set at registration and stops further updates to this view.
     */
    fun unregisterPortalView(transferPortalView: TransferPortalView) {
        transferPortalView.setOnClickListener(null)
        portalViews.remove(transferPortalView)
    }

    /**
     * A failed upload leaves the tally entirely.
     */
    override fun onTaskFailed(uploadTask: UploadTask) {
        val removeId = uploadTask.createTime.toString()
        taskStates.remove(removeId)
        refreshState(forceRefresh = false, forceTransferring = false)
    }

    /**
     * Paused uploads stay counted but inactive, so they add to the count without making the views
     * play.
     */
    override fun onTaskPaused(uploadTask: UploadTask) {
        val pauseId = uploadTask.createTime.toString()
        taskStates[pauseId] = Pair(false, 1)
        refreshState(forceRefresh = false, forceTransferring = false)
    }

    /**
     * Only an upload already tracked is touched; it is kept as active kind 1 and the views are
     * forced to playing.
     */
    override fun onTaskCompleted(uploadTask: UploadTask) {
        val completeId = uploadTask.createTime.toString()
        if (taskStates[completeId] != null) {
            taskStates[completeId] = Pair(true, 1)
            refreshState(forceRefresh = false, forceTransferring = true)
        }
    }


    /**
     * 移除被删除的离线任务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doDeleteList(event: DeleteOfflineListEvent) {
        val ids = event.array
        removeOfflineIds(ids)
    }

    /**
     * A queued upload is counted but inactive.
     */
    override fun onTaskQueued(uploadTask: UploadTask) {
        LogUtils.eTag(TAG, "onTaskWaiting: ")
        val id = uploadTask.createTime.toString()
        taskStates[id] = Pair(false, 1)
        refreshState(forceRefresh = false, forceTransferring = false)
    }

    /**
     * Delete tasks are ignored. Other tasks are stored or dropped depending on whether their
     * status is trackable, and a final status forces refreshState to reset portal tips.
     */
    override fun onTaskRemoved(task: CustomDownLoadTask) {
        LogUtils.eTag(TAG, "downloadTaskInfoChange: ${task.downloadStatus == 6}")

        if (task.isDeleteTask) return

        if (DownloadStatusHelper.isTrackable(task.downloadStatus)) {
            // 需要正在跟踪的下载任务
            taskStates[task.id] = Pair(DownloadStatusHelper.isDownloading(task.downloadStatus), 0)
        } else {
            taskStates.remove(task.id)
        }

        val terminal = DownloadStatusHelper.isFinal(task.downloadStatus)
        refreshState(forceRefresh = terminal, forceTransferring = false)
    }

    /**
     * Marks every active kind-2 entry inactive; the count does not change, so only the playing
     * state can.
     */
    fun resetPausedDownloads() {
        if (taskStates.isEmpty()) return
        val currentDownloadTasks = taskStates.filter { it.value.second == 2 }.filter {
            it.value.first
        }
        val keys = currentDownloadTasks.keys
        if (keys.isNotEmpty()) {
            keys.forEach {
                taskStates[it] = Pair(false, 2)
            }
            refreshState(forceRefresh = false, forceTransferring = false)
        }
    }


    /**
     * taskChange is passed to each view as given; refreshState passes its forceRefresh value.
     */
    fun updateCountViews(taskChange: Boolean) {
        LogUtils.eTag(TAG, "refreshCount: $taskCount")
        portalViews.forEach { it.setTaskCount(taskCount, taskChange) }
    }

    fun refreshPortalViews() {
        portalViews.forEach { it.showTip() }
    }

    /**
     * Drops every kind-1 entry and rebuilds uploads from the two managers, so stale upload keys
     * don't linger.
     */
    fun reloadTasks() {
        removeUploadEntries()
        restoreUploadTasks()
    }

    fun restoreUploadTasks() {
        val uploadManager = OKUploadDataManager.instance
        val backupManager = OkBackupDataManager.instance

        // Takes tasks from both the upload and backup managers whose status passes
        // TransferState2.isFinished and records them through onTasksRemoved as kind-1 entries.
        val uploads = uploadManager.taskList.filter { TransferState2.isFinished(it.uploadStatus) }.toMutableList()
        uploads += backupManager.getBackupTasks().filter { TransferState2.isFinished(it.uploadStatus) }
        if (uploads.isNotEmpty()) {
            onTasksRemoved(uploads)
        }
    }

    fun removeUploadEntries() {
        if (taskStates.isEmpty()) return
        var removed = false
        // Removing through the iterator avoids a ConcurrentModificationException while scanning
        // the map.
        val iterator = taskStates.iterator()
        while (iterator.hasNext()) {
            val state = iterator.next()
            if (state.value.second == 1) {
                iterator.remove()
                removed = true
            }
        }
        if (removed) {
            refreshState(forceRefresh = false, forceTransferring = false)
        }
    }


    /**
     * Drops kinds 1 and 2 and keeps kind-0 download entries; the views refresh only if something
     * was removed.
     */
    fun clearFinishedTasks() {
        if (taskStates.isEmpty()) return
        var removed = false
        val iterator = taskStates.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value.second == 2 || entry.value.second == 1) {
                iterator.remove()
                removed = true
            }
        }
        if (removed) {
            refreshState(forceRefresh = false, forceTransferring = false)
        }
    }

    /**
     * 刷新状态
     */
    fun refreshState(forceRefresh: Boolean = false, forceTransferring: Boolean = false) {
        if (forceRefresh) {
            resetPortalViews()
        }
        val newCount = taskStates.size
        if (taskCount != newCount) {
            taskCount = newCount
            this.updateCountViews(forceRefresh)
        }

        if (taskCount > 0) {
            if (forceTransferring) {
                isTransferring = true
                notifyPortalViews(true)
                return
            }

            if (taskStates.isEmpty()) {
                isTransferring = false
                notifyPortalViews(false)
                return
            }

            val hasActive = taskStates.values.any { it.first }
            if (hasActive) {
                isTransferring = true
                notifyPortalViews(true)
            } else {
                isTransferring = false
                notifyPortalViews(false)
            }
        } else {
            isTransferring = false
            notifyPortalViews(false)
        }
    }

    /**
     * An empty array returns without a refresh.
     */
    fun removeOfflineIds(ids: IntArray) {
        if (ids.isEmpty()) {
            return
        }
        removeTasksByIds(ids.map { it.toString() })
    }

    /**
     * 重置页面上所有 TransferPortalView 的提示状态。
     */
    fun resetPortalViews() {
        val on = ActivityUtils.isActivityExistsInStack(TransferActivity::class.java);
        if (on) return
        OkPreferences.showSniffTip = true
        portalViews.forEach {
            it.scheduleTipShow()
        }
    }

    /**
     * Removes the whole batch first and refreshes once, and only if at least one id was tracked.
     */
    fun removeTasksByIds(ids: List<String>) {
        var removedAny = false
        ids.forEach { id ->
            val removed = taskStates.remove(id)
            if (removed != null) {
                removedAny = true
            }
        }
        if (removedAny) {
            refreshState(forceRefresh = false, forceTransferring = false)
        }
    }

    /**
     * Records each upload as kind 1 under its createTime, active when uploading, and forces
     * playing if any upload is in progress.
     */
    override fun onTasksRemoved(uploadTask: List<UploadTask>) {
        LogUtils.eTag(TAG, "onTaskAdd: ")

        var shouldTransfer = false
        uploadTask.forEach { task ->
            val uploading = TransferState2.isUploading(task.uploadStatus)
            if (uploading) {
                shouldTransfer = true
            }
            taskStates[task.createTime.toString()] = Pair(uploading, 1)
        }
        refreshState(forceRefresh = false, forceTransferring = shouldTransfer)
    }

    /**
     * The entry is removed and the refresh is forced, which resets tips again and passes
     * taskChange true to the views if the count dropped.
     */
    override fun onTaskRetrying(uploadTask: UploadTask) {
        resetPortalViews()
        taskStates.remove(uploadTask.createTime.toString())
        refreshState(forceRefresh = true, forceTransferring = false)
    }

    /**
     * Updated uploads are handled the same way as the list path above, overwriting their entries.
     */
    override fun onTasksUpdated(uploadTask: List<UploadTask>) {
        onTasksRemoved(uploadTask)
    }

    override fun onDownloadTasksRemoved(tasks: List<CustomDownLoadTask>) {
        removeTasksByIds(ArrayList(tasks.map { it.id }))
        LogUtils.eTag(TAG, "downloadTaskDelete:")
    }

    /**
     * An uploading task is stored as active and the views are forced to playing.
     */
    override fun onTaskInProgress(uploadTask: UploadTask) {
        LogUtils.eTag(TAG, "onTaskUploading: ")

        val updateId = uploadTask.createTime.toString()
        taskStates[updateId] = Pair(true, 1)
        refreshState(forceRefresh = false, forceTransferring = true)
    }

    /**
     * Only trackable tasks are inserted or overwritten; non-trackable ones keep whatever entry
     * they had.
     */
    override fun onDownloadTasksUpdated(tasks: List<CustomDownLoadTask>) {
        tasks.forEach { task ->
            if (DownloadStatusHelper.isTrackable(task.downloadStatus)) {
                taskStates[task.id] =
                    Pair(DownloadStatusHelper.isDownloading(task.downloadStatus), 0)
            }
        }
        refreshState(forceRefresh = false, forceTransferring = false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCloudSnackEvent(event: ShowSnackEvent) {
        showSnack(event)
    }

    /**
     * Picks the first alive activity whose theme is not LoginStyle; if there is none, no snack is
     * shown.
     */
    fun showSnack(event: ShowSnackEvent) {
        ActivityUtils.getActivityList()?.let { activityList ->
            activityList.firstOrNull { activity ->
                val activityRunning = ActivityUtils.isActivityAlive(activity)
                val styleError =
                    activity.getActivityThemeResId() != R.style.LoginStyle
                activityRunning && styleError
            }
        }?.let { activity ->
            CommendBellSnack.show(
                activity,
                event.message,
                event.operaStr,
                SnackActionListener(event)
            )
        }
    }

    /**
     * A type of -1 means the snack action does nothing; any other value is passed to gotoMainTab.
     */
    private class SnackActionListener(private val event: ShowSnackEvent) :
        CommendBellView.OperaListener {
        override fun onAction() {
            if (event.type != -1) {
                CommonRouter.gotoMainTab(event.type)
            }
        }
    }
}
