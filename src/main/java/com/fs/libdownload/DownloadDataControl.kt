/*
 * Connects the download engine, DownloaderManager, with the cached task model,
 * DownloadDataManagerModel, as a lazily created singleton. User actions such as start, pause,
 * resume, retry and delete go to both sides, and the model usually decides what the engine should
 * do. Engine callbacks for running, complete, fail, idle and change pass through eventBusPostTask,
 * which refreshes stored progress, notifies the single-task listener and posts state and
 * task-count events. A completed m3u8 download gets a delayed TS merge step, tracked per task id
 * in m3u8MergeMap. Creating the instance initializes Aria, starts loading stored tasks and
 * registers this object as listener of both the model and the engine.
 */
package com.fs.libdownload

import android.text.TextUtils
import com.example.firebase.eventPoint.EventPointUtil
import app.preference.AppSettings
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.toJson
import com.fs.controler.bean.DownloadRes
import com.fs.controler.bean.DownloadStatus
import com.fs.controler.bean.TaskEvent
import com.fs.controler.event.EventPost
import com.fs.libdownload.event.XdmDownLoadingBean
import com.fs.libdownload.utils.DiskSpaceUtils
import com.fs.libdownload.utils.FileMergeUtils
import com.fs.libdownload.utils.NotifySysAlbumUtils
import com.fs.room.XDMDataBase
import com.fs.room.entry.XdmDownLoadBean
import com.fs.room.utils.IncognitoUtils
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Implements both listener interfaces, so the model and the engine call back into this one object
 * once initDownloadData has registered it.
 */
class DownloadDataControl : DownloadDataListener, DownloaderManagerListener {

    companion object {
        /**
         * 允许同时运行的正常任务
         */
        private const val MAX_NORMAL_RUNNING = 3

        /**
         * The first access builds the object, which runs Aria.init and initDownloadData, so
         * registration with the model and the engine happens here.
         */
        val instance: DownloadDataControl by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadDataControl()
        }
    }

    /**
     * Receives only beans whose taskId equals singleTaskListenerId, and only while both fields are
     * non-null.
     */
    private var singleTaskListener: OnSingleTaskListener? = null

    private var singleTaskListenerId: Long? = null

    private val tag = "DownloadDataControl"

    /**
     * Keys are task ids and values count completion callbacks for m3u8 tasks, starting at 0, while
     * -1 means the merge already succeeded and later callbacks must not merge again.
     */
    private var m3u8MergeMap = HashMap<Any, Int>()

    init {
        // Aria needs the application before the manager and the model reach it without a Context.
        Aria.init(Utils.getApp())
        initDownloadData()
    }

    /**
     * Pauses every bean the model marks running that the engine does not report as running, but
     * only when the running or waiting counts break the limit rule; if getRunningTask returns null
     * nothing happens.
     */
    private fun checkTaskStatus() {
        /**
         * 当前正在下载
         */
        val runningList = getNotCompleteList().filter {
            it.downloadState == DownloadStatus.STATE_RUNNING
        }
        // Each getNotCompleteList call returns a fresh copy, so these two filters work on separate
        // snapshots.
        val waitList = getNotCompleteList().filter {
            it.downloadState == DownloadStatus.STATE_WAIT
        }
        /**
         * 状态转换容错处理，暂停掉多余的任务
         */
        if (runningList.size > MAX_NORMAL_RUNNING
            || (runningList.size < MAX_NORMAL_RUNNING && waitList.isNotEmpty())) {
            val aria = DownloaderManager.instance.getRunningTask()
            aria?.let { ariaTasks ->
                runningList.forEach { bean ->
                    if (ariaTasks.none { it.id == bean.taskId }) {
                        LogUtils.eTag("checkTaskStatus", "容错处理，暂停任务")
                        pauseTask(bean.taskId)
                    }
                }
            }
        }
    }

    /**
     * 正在下载，单数据状态已暂停的任务
     */
    private fun resumeOrphanedTasks() {
        // Works the other way from checkTaskStatus: any task the engine runs without a model bean
        // in STATE_RUNNING goes through resumeTask, which either resumes it or pauses it in the
        // engine depending on the model.
        val aria = DownloaderManager.instance.getRunningTask()
        if (aria != null) {
            val runningData =
                getNotCompleteList().filter { it.downloadState == DownloadStatus.STATE_RUNNING }

            aria.forEach {
                val findTask = runningData.find { taskItem -> taskItem.taskId == it.id }
                if (findTask == null) {
                    LogUtils.eTag("checkTaskStatus", "容错处理，暂停任务")
                    resumeTask(it.id)
                }
            }
        }
    }

    /**
     * One timestamp is shared by all tasks, so the two-second progress throttle applies across
     * downloads rather than per task.
     */
    private var lastRefreshTime = 0L

    /**
     * Central fan-out for every state change; isRunning picks the EventBus payload type,
     * isLastItem is passed to the model's DB refresh, and completeToastStatus decides whether a
     * completion event is posted.
     */
    private fun eventBusPostTask(
        xdmDownLoadBean: XdmDownLoadBean?,
        isRunning: Boolean = false,
        isLastItem: Boolean = true,
        completeToastStatus: Boolean = false
    ) {
        LogUtils.eTag("onSingleTaskListener","eventBusPostTask:startmOnSingleTaskListener$singleTaskListener" +
                "____mSingleTaskListenerId:$singleTaskListenerId")
        if (singleTaskListener != null && singleTaskListenerId != null) {
            // A null bean never matches, because the stored id is non-null at this point.
            if (singleTaskListenerId == xdmDownLoadBean?.taskId) {
                LogUtils.eTag("onSingleTaskListener","eventBusPostTask:percent:${xdmDownLoadBean.toJson()}" )
                singleTaskListener?.onSingleTaskListener(xdmDownLoadBean)
            }
        }

        if (xdmDownLoadBean?.downloadState == DownloadStatus.STATE_RUNNING) {

            // Running beans refresh stored progress at most once per 2000 ms, e.g. updates at 0,
            // 1500 and 2100 ms write at 0 and 2100; the first call always passes because the
            // timestamp starts at 0.
            if (System.currentTimeMillis() - lastRefreshTime > 2000) {
                lastRefreshTime = System.currentTimeMillis()
                DownloadDataManagerModel.newInstance.refSingleDbProgress(xdmDownLoadBean, isLastItem)
            }

            // The progress event is posted on every running update, even when the DB refresh was
            // skipped.
            EventPost.postDownloadStateEvent(
                DownloadStatus.STATE_RUNNING,
                xdmDownLoadBean.fileName,
                xdmDownLoadBean.taskId,
                false,
                percent = xdmDownLoadBean.percent
            )
        } else {
            // Any non-running state, including a null bean, refreshes the model with no throttle.
            DownloadDataManagerModel.newInstance.refSingleDbProgress(xdmDownLoadBean, isLastItem)
        }

        /**
         * 发送下载状态事件
         */
        xdmDownLoadBean?.let {
            if (!it.deleteStatus && it.downloadState == DownloadStatus.STATE_COMPLETE) {
                //下载完成后更新创建时间
                it.createTime = System.currentTimeMillis()
                if (completeToastStatus) {
                    IncognitoUtils.hasIncognito { isIncognito->
                        EventPost.postDownloadStateEvent(
                            DownloadStatus.STATE_COMPLETE,
                            it.fileName,
                            it.taskId,
                            isIncognito,
                            itemJson = GsonUtils.toJson(xdmDownLoadBean),
                            itemsJson = GsonUtils.toJson(getCompleteList())
                        )
                    }
                }
            }

            if (isRunning) {
                // Progress updates are wrapped in XdmDownLoadingBean so EventBus subscribers can
                // tell them apart from plain state changes, which post the bean itself.
                val xdmDownLoadingBean = XdmDownLoadingBean()
                xdmDownLoadingBean.xdmDownLoadBean = it
                EventBus.getDefault().post(xdmDownLoadingBean)
            } else {
                EventBus.getDefault().post(it)
            }
        }

        // Posted after every call, so listeners always see the current count of unfinished tasks.
        EventPost.postTaskEvent(TaskEvent(getNotCompleteList().size))
    }

    fun changeImageName(id: Long?, newName: String) {
        val item = DownloadDataManagerModel.newInstance.changeImageName(id, newName)
        item?.let {
            // Posted with isLastItem false, which is passed on to the model's refSingleDbProgress.
            eventBusPostTask(it, false, false)
        }
    }


    fun changeNewFileStatus(taskId: Long, newFile: Boolean) {
        DownloadDataManagerModel.newInstance.changeNewFileStatus(taskId, newFile)

        // The database write runs in a new IO coroutine and is not awaited; the in-memory model
        // was already changed above.
        CoroutineScope(Dispatchers.IO).launch {
            XDMDataBase.downloadDao().updateNewFile(taskId, newFile)
        }
    }

    /**
     * Looks up the model bean by engine entity id and does nothing if none exists. A non-empty
     * mime type without "m3u8" is finished directly; anything else, including an empty mime type,
     * goes through the merge path.
     */
    override fun completeTaskListener(task: DownloadTask?) {
        LogUtils.eTag("m3u8mergeDownComplete","mergeState=${task?.currentProgress}______taskFilePath=${task?.filePath}")

        val id = task?.entity?.id ?: 0
        val taskById = DownloadDataManagerModel.newInstance.getTaskById(id)
        taskById?.let { bean->
            EventPointUtil.downloadSuccess(bean.taskId, bean.url, bean.sourceUrl)

            val mineType = taskById.mineType
            if (!TextUtils.isEmpty(mineType) && !mineType.contains("m3u8")) {
                val xdmDownLoadBean =
                    DownloadDataManagerModel.newInstance.parseXdmDownLoadBean(task,true)
                xdmDownLoadBean?.let {
                    // Completion is posted only after the album callback supplies duration and
                    // progress, and orphaned engine tasks are then resumed.
                    NotifySysAlbumUtils.instance.notifyAlbum(it) { duration, progress ->
                        it.videoDuration = duration
                        it.currentProgress = progress
                        CoroutineScope(Dispatchers.IO).launch {
                            eventBusPostTask(it, isLastItem = true, completeToastStatus = true)
                            //断点重试
                            resumeOrphanedTasks()
                        }
                    }
                }
            } else {
                // Counter update: absent becomes 0, 0 becomes 1, 1 becomes 2, and -1 stays -1, so
                // a finished merge stays marked.
                m3u8MergeMap[id] = m3u8MergeMap[id]?.let { if (it == -1) -1 else it + 1 } ?: 0
                // After three seconds: -1 means m3u8MergeComplete already ran, so the entry is
                // dropped; a count below 1 or a model percent of 0 skips merging; otherwise the
                // entry is removed and the TS files are merged, so the first callback for an id
                // never merges and a later one does.
                mergeJob = CoroutineScope(Dispatchers.IO).launch {
                    //延迟3秒
                    delay(3000)
                    val times = m3u8MergeMap[task?.entity?.id ?: 0L]
                    if (times != null && times == -1) { //合并包回调日志已走过，防止多调用
                        m3u8MergeMap.remove(task?.entity?.id ?: 0L)
                    } else {
                        var mergeState = false
                        val taskEntity = DownloadDataManagerModel.newInstance.getTaskById(task?.entity?.rowID ?: 0L)
                        val times = m3u8MergeMap[task?.entity?.id ?: 0L] ?: 0
                        if (times < 1 || (taskEntity != null && taskEntity.percent == 0)) {//次数小于1，或者百分比为0则不进行合并
                            //如果是正常m3u8 合并不会走这里
                        } else { //防止多次回调
                            m3u8MergeMap.remove(task?.entity?.id ?: 0L)
                            FileMergeUtils.mergeAllTsFile(task) {
                                mergeState = it
                                if (it) {
                                    // On success the merged file path is the entity path with
                                    // ".mp4" appended, and m3u8MergeComplete marks the id as
                                    // merged.
                                    m3u8MergeComplete("${task?.entity?.filePath}.mp4", it)
                                } else {
                                    // The failure state is set on the engine entity before the
                                    // bean is parsed from that task and posted.
                                    task?.downloadEntity?.state = DownloadStatus.STATE_FAIL
                                    eventBusPostTask(DownloadDataManagerModel.newInstance.parseXdmDownLoadBean(task))
                                }
                            }
                        }
                    }
                    mergeJob?.cancel()
                    mergeJob = null
                }
            }
        }
    }

    /**
     * Copies the input, so null becomes an empty list, removes the tasks from the engine on the
     * caller's context, then removes the beans from the model on IO.
     */
    suspend fun deleteTask(task: List<XdmDownLoadBean>?) {
        LogUtils.eTag("deleteTask11111111", "taskId:${task?.size}")
        val list = mutableListOf<XdmDownLoadBean>().apply {
            task?.let {
                addAll(it)
            }
        }
        DownloaderManager.instance.deleteTask(list)
        withContext(Dispatchers.IO) { DownloadDataManagerModel.newInstance.deleteTaskBeans(list) }
    }

    /**
     * Same order as deleteTask, but by task ids.
     */
    suspend fun deleteTaskByIds(task: List<Long>?) {
        LogUtils.eTag("deleteTask11111111", "taskId:${task?.size}")
        val list = mutableListOf<Long>().apply {
            task?.let {
                addAll(it)
            }
        }
        DownloaderManager.instance.deleteTaskById(list)
        withContext(Dispatchers.IO) { DownloadDataManagerModel.newInstance.deleteTaskIds(list) }
    }

    override fun failTaskListener(task: DownloadTask?, e: java.lang.Exception?) {
        LogUtils.eTag("DownloadDataControl", "failTaskListener: ${task?.entity?.url}____${e?.message}")
        // Posts the parsed failed bean first, then records the failure, using -1 and a placeholder
        // text when the id or URL is missing.
        eventBusPostTask(DownloadDataManagerModel.newInstance.parseXdmDownLoadBean(task))

        //打点统计
        EventPointUtil.downloadFail(
            task?.entity?.id ?: -1,
            task?.entity?.url ?: "获取url失败"
        )
    }

    /**
     * With no arguments returns all completed beans; otherwise keeps beans whose mineType exactly
     * equals one argument. Both are sorted newest createTime first and returned as a new list.
     */
    fun getCompleteList(vararg miniTypes: String): MutableList<XdmDownLoadBean> {
        return if (miniTypes.isEmpty()) {
            mutableListOf<XdmDownLoadBean>().apply {
                addAll(DownloadDataManagerModel.newInstance.completeList)
            }.sortedByDescending { it.createTime }.toMutableList()
        } else {
            DownloadDataManagerModel.newInstance.completeList
                .filter { (it.mineType) in miniTypes }
                .sortedByDescending { it.createTime }.toMutableList()
        }
    }

    fun getCompleteVideoList(): MutableList<XdmDownLoadBean> {
        // Only mime types exactly "m3u8" or "mp4" count as video.
        return DownloadDataManagerModel.newInstance.completeList
            .filter { (it.mineType == "m3u8" || it.mineType == "mp4") }
            .sortedByDescending { it.createTime }.toMutableList()
    }

    fun getDownloadBeanByFilePath(filePath: String): XdmDownLoadBean? {
        return DownloadDataManagerModel.newInstance.getTaskByFilePath(filePath)
    }

    fun getImages(): MutableList<XdmDownLoadBean> {
        return getCompleteList("image", "gif").toMutableList()
    }

    /**
     * Returns a new list, so adding or removing items does not change the model's list.
     */
    fun getNotCompleteList(): MutableList<XdmDownLoadBean> {
        return mutableListOf<XdmDownLoadBean>().apply {
            addAll(DownloadDataManagerModel.newInstance.notCompleteList)
        }
    }

    fun getRunningList(): MutableList<XdmDownLoadBean> {
        return mutableListOf<XdmDownLoadBean>().apply {
            addAll(DownloadDataManagerModel.newInstance.notCompleteRunList)
        }
    }

    fun initDownloadData() {
        //更新数据库数据至缓存中
        CoroutineScope(Dispatchers.IO).launch {
            try {
                DownloadDataManagerModel.newInstance.initData()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        EventPost.postTaskEvent(TaskEvent(getNotCompleteList().size))
        // Registration makes this object receive model and engine callbacks; it runs once per
        // instance from init.
        DownloadDataManagerModel.newInstance.setDownloadDataContract(this)
        DownloaderManager.instance.setDownloaderManagerListener(this)
    }


    override fun onTaskChangeListener(xdmDownLoadBean: XdmDownLoadBean?) {
        LogUtils.eTag("DownloadDataControl", "onTaskChange:${xdmDownLoadBean?.taskId}-------- ${xdmDownLoadBean?.downloadState}")
        //任务状态改变，处理完成事件
        eventBusPostTask(xdmDownLoadBean)
    }

    /**
     * 任务队列空闲
     */
    override fun onTaskIdleListener(paddingList: List<XdmDownLoadBean>?) {
        if (paddingList != null && paddingList.size > 0) {
            LogUtils.eTag("DownloadDataControl", "任务状体转换监听：onTaskIdleListener: ${paddingList[0].taskId}")
            resumeTask(paddingList[0].taskId)
        }
    }

    /**
     * 暂停所有下载任务
     */
    fun pauseAllTask(netState: Int = 0) {
        // The model picks which tasks to pause for the given netState and returns them, and each
        // returned task is then paused in the engine.
        val pauseAllTask = DownloadDataManagerModel.newInstance.pauseAllTask(netState)
        pauseAllTask.forEach { bean ->
            DownloaderManager.instance.pauseTask(bean.taskId)
        }
    }

    /**
     * 暂停任务
     */
    fun pauseTask(taskID: Long) {
        // The engine is paused only when the model returns a bean for the id.
        val task = DownloadDataManagerModel.newInstance.pauseTask(taskID)
        task?.let {
            DownloaderManager.instance.pauseTask(it.taskId)
        }
    }

    /**
     * 重试任务
     */
    fun reTryTask(taskID: Long) {
        // When the model accepts another running task the retried bean goes to the engine;
        // otherwise the model only records the retry with false and the engine is not called.
        if (DownloadDataManagerModel.newInstance.isCanAddTask()) {
            val task = DownloadDataManagerModel.newInstance.reTryTask(taskID)
            DownloaderManager.instance.reTry(task)
        } else {
            DownloadDataManagerModel.newInstance.reTryTask(taskID, false)
        }
    }

    /**
     * 恢复所有下载任务
     */
    suspend fun resumeAllTask() {
        val resumeAllTask = DownloadDataManagerModel.newInstance.resumeAllTask()
        // A null result from the model resumes nothing.
        resumeAllTask?.forEach { bean ->
            DownloaderManager.instance.resumeTask(bean)
        }
    }

    /**
     * 网络切换时的处理事件
     */
    fun resumeAllTaskByNet() {
        val resumeNetTask = DownloadDataManagerModel.newInstance.resumeNetTask()
        resumeNetTask?.forEach { bean ->
            DownloaderManager.instance.resumeTask(bean)
        }
    }


    /**
     * 恢复任务
     */
    fun resumeTask(taskID: Long) {
        // The bean is read before resumeOldTask; the model's answer decides between resuming it in
        // the engine and pausing the id there.
        val taskById = DownloadDataManagerModel.newInstance.getTaskById(taskID)
        if (DownloadDataManagerModel.newInstance.resumeOldTask(taskID)) {
            DownloaderManager.instance.resumeTask(taskById)
        } else {
            DownloaderManager.instance.pauseTask(taskID)
        }
    }


    /**
     * Updated at the end of each running callback, including the low-space path, but not when the
     * callback returns early for a stopped task.
     */
    var lastRunningTime = 0L

    /**
     * 任务正在下载
     */
    override fun runningTaskListener(task: DownloadTask?) {
        // A bean the model holds in STATE_STOP or STATE_OTHER_NET is paused in the engine and the
        // callback returns without posting anything.
        task?.let {
            val taskItem = DownloadDataManagerModel.newInstance.getTaskById(it.entity.id)
            taskItem?.let {
                if (taskItem.downloadState == DownloadStatus.STATE_STOP
                    || taskItem.downloadState == DownloadStatus.STATE_OTHER_NET
                ) {
                    DownloaderManager.instance.pauseTask(taskItem.taskId)
                    return
                }
            }
        }

        // When space is short the file name is recorded once in DiskSpaceUtils and the task is
        // paused on IO, with no progress event posted.
        if (!DiskSpaceUtils.refEnough()) {
            if (!DiskSpaceUtils.getEnough()
                    .contains(task?.entity?.fileName)
            ) {
                DiskSpaceUtils.setEnough(task?.entity?.fileName ?: "")
            }
            CoroutineScope(Dispatchers.IO).launch {
                //下载空间不足，暂停任务
                task?.let {
                    pauseTask(it.entity.id)
                }
            }
        } else {
            val xdmDownLoadBean = DownloadDataManagerModel.newInstance.parseXdmDownLoadBean(task)
            // Posted with isRunning true so subscribers get the progress wrapper, and the running
            // counts are then checked.
            eventBusPostTask(xdmDownLoadBean, true)
            //容错处理
            checkTaskStatus()
            LogUtils.eTag(
                tag,
                "runningTaskListener: ${xdmDownLoadBean?.fileName}____${task?.entity?.url} ____${task?.entity?.percent}" +
                        "_____${task?.entity?.currentProgress}" +
                        "_____currentThread:${Thread.currentThread().name}"
            )
        }

        lastRunningTime = System.currentTimeMillis()
    }

    /**
     * 添加并开启新任务
     */
    @Synchronized
    fun startTask(album: DownloadRes): Boolean {
        // A null result from addTask makes the method return false without flags, statistics or
        // events.
        val downloadTask = DownloaderManager.instance.addTask(album)
        var addResult = false
        downloadTask?.let { xdmDownLoadBean ->
            //当当前任务不为null时，sp记录保存状态为true
            AppSettings.haveNewDownloadTask = true

            //统计新下载的任务
            EventPointUtil.downloadTaskCount(
                xdmDownLoadBean.taskId,
                xdmDownLoadBean.url,
                xdmDownLoadBean.sourceUrl
            )
            // The model decides whether the new task may start now; if not, it is added paused.
            val startNewTask = DownloadDataManagerModel.newInstance.startNewTask(xdmDownLoadBean)
            LogUtils.eTag(tag, "addTaskFileName${xdmDownLoadBean.fileName}_____$startNewTask")
            if (startNewTask) {
                DownloaderManager.instance.resumeTask(xdmDownLoadBean)
            } else {
                DownloaderManager.instance.pauseTask(xdmDownLoadBean.taskId)
            }
            addResult = true
        }
        if (addResult) {
            IncognitoUtils.hasIncognito { isInc->
                var isIncognito = isInc
                //无痕模式下，仅当顶部页面为 MainActivity 时保留无痕提示
                val topActivityName = ActivityUtils.getTopActivity()?.componentName?.className ?: ""
                val isPlayVc = topActivityName.contains("MainActivity")

                LogUtils.eTag(tag, "______topActivityName:$topActivityName")

                // Example: incognito with top activity "SettingsActivity" becomes false; incognito
                // with a MainActivity class stays true; non-incognito stays false.
                isIncognito = if (isIncognito && !isPlayVc) {
                    false
                } else {
                    isIncognito
                }


                EventPost.postDownloadStateEvent(
                    DownloadStatus.STATE_ADD,
                    downloadTask?.fileName ?: "",
                    downloadTask?.taskId ?: 0,
                    isIncognito,
                    itemJson = GsonUtils.toJson(downloadTask),
                    itemsJson = GsonUtils.toJson(getCompleteList())
                )
            }

        }

        return addResult
    }

    /**
     * Passing null for either argument stops single-task forwarding.
     */
    fun setSingleTaskListener(singleTaskListenerId: Long?, listener: OnSingleTaskListener?) {
        this.singleTaskListener = listener
        this.singleTaskListenerId = singleTaskListenerId
    }

    interface OnSingleTaskListener {

        fun onSingleTaskListener(xdmDownLoadBean: XdmDownLoadBean?)
    }

    private var mergeJob: Job? = null

    /**
     * Does nothing on a failed merge or when no bean matches the path. On success it posts
     * completion twice: once now with the completion event, and again from the album callback with
     * duration and progress.
     */
    fun m3u8MergeComplete(taskFilePath: String, mergeState: Boolean) {
        if (mergeState) {
            val xdmDownLoadBean =
                DownloadDataManagerModel.newInstance.m3u8MergeSuccess(taskFilePath)
            xdmDownLoadBean?.let {
                //-1代表已经合并，多次回调只会走一次
                m3u8MergeMap[it.taskId] = -1
                //打点统计
                EventPointUtil.m3u8MergeSuccess(it.taskId, it.url, it.sourceUrl)

                NotifySysAlbumUtils.instance.notifyAlbumM3u8(it) { duration, progress ->
                    it.videoDuration = duration
                    it.currentProgress = progress
                    eventBusPostTask(it)
                    //断点重试
                    resumeOrphanedTasks()
                }

                eventBusPostTask(it, false, true, completeToastStatus = true)
            }
        }
    }

    /**
     * Counts completed beans flagged isNewTask.
     */
    fun newDownloadSize() :Int{
        var newFileSize = 0
        DownloadDataManagerModel.newInstance.completeList.forEach {
            if (it.isNewTask) {
                newFileSize++
            }
        }
        return newFileSize
    }

    fun getDownloadBeanById(id: Long): XdmDownLoadBean? {
        return DownloadDataManagerModel.newInstance.getTaskById(id)
    }

    /**
     * Returns the live map, not a copy.
     */
    fun getM3u8MergeMap(): HashMap<Any, Int> {
        return m3u8MergeMap
    }

    /**
     * Pending merge jobs read this property when they run, so they use the replaced map.
     */
    fun setM3u8MergeMap(m3u8MergeMap: HashMap<Any, Int>) {
        this.m3u8MergeMap = m3u8MergeMap
    }

    /**
     * Intentionally empty; list changes for completed tasks need no action here.
     */
    override fun onCompleteTaskChangeListener(list: List<XdmDownLoadBean>) {

    }

    /**
     * Intentionally empty; list changes for unfinished tasks need no action here.
     */
    override fun onNotCompleteTaskChangeListener(list: List<XdmDownLoadBean>) {

    }

    /**
     * 服务开关逻辑
     */
    fun resumeTaskByService(taskItem: XdmDownLoadBean?) {
        DownloaderManager.instance.resumeTask(taskItem)
    }
}
