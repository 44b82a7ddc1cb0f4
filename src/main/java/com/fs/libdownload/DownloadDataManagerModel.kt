/*
 * Keeps in-memory lists of download records loaded from the Room database and moves each record
 * between wait, running, stop, other-network, fail and complete states, with at most three records
 * running at once. Records come from the database through loadDownLoadTask, get their progress
 * from matching Aria entities, and are then changed in place by the pause, resume, retry and
 * completion methods. Most methods read and change the shared notCompleteList, where front-of-list
 * order decides which waiting records start next. Single-record changes go to downloadDataListener
 * through onTaskChangeListener, and freed slots are offered through onTaskIdleListener with
 * paddingTaskList. initData must run first so the lists are filled before any state change.
 */
package com.fs.libdownload

import android.text.TextUtils
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.fs.base_lib.config.AppConfig
import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.toJson
import com.fs.controler.bean.DownloadStatus.STATE_COMPLETE
import com.fs.controler.bean.DownloadStatus.STATE_FAIL
import com.fs.controler.bean.DownloadStatus.STATE_OTHER_NET
import com.fs.controler.bean.DownloadStatus.STATE_OTHER_NET_WAIT
import com.fs.controler.bean.DownloadStatus.STATE_RUNNING
import com.fs.controler.bean.DownloadStatus.STATE_STOP
import com.fs.controler.bean.DownloadStatus.STATE_WAIT
import com.fs.controler.event.EventPost
import com.fs.libdownload.aria.AriaOption
import com.fs.libdownload.utils.DiskSpaceUtils
import com.fs.libdownload.utils.DownloadPercentUtils
import com.fs.libdownload.utils.VideoImageUtils
import com.fs.net.networkManager.NetWorkMonitorManager
import com.fs.net.networkManager.NetWorkState
import com.fs.room.XDMDataBase
import com.fs.room.entry.XdmDownLoadBean
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transform

class DownloadDataManagerModel {

    /**
     * Receives onTaskChangeListener for single-record changes and onTaskIdleListener with the next
     * waiting records; every call uses a safe call, so nothing is sent while it is null.
     */
    internal var downloadDataListener: DownloadDataListener? = null
    private val logTag = "DownloadDataManager"
    /**
     * Order matters: index 0 is the front of the queue. retry, resume and new-task paths insert
     * there, paddingTaskList takes waiting records from the front, and batchNotify treats the last
     * index as the end of a batch.
     */
    var notCompleteList = mutableListOf<XdmDownLoadBean>()
        private set
    var completeList = mutableListOf<XdmDownLoadBean>()
        private set
    /**
     * Snapshot of RUNNING records from the last non-complete database load; only loadDownLoadTask
     * rebuilds it, so later state changes do not update it.
     */
    private var runningList = mutableListOf<XdmDownLoadBean>()

    companion object {
        /** 同时下载的最大任务数 */
        private const val MAX_TASK_NUM = 3

        // Created once under a lock on first access, so every caller shares the same lists.
        val newInstance: DownloadDataManagerModel by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DownloadDataManagerModel() }
    }

    /**
     * Order matters: the first call loads the database only if runningList is empty, which also
     * fills notCompleteList, so the second call normally reuses that list and then sets every
     * record to STOP. The returned lists are discarded.
     */
    suspend fun initData() {
        loadNotCompleteRunTask { loadAllNotCompleteTasks() }
        loadNotCompleteTask { loadAllNotCompleteTasks() }
        loadCompleteTask { loadAllCompleteTasks() }
    }

    private fun loadAllCompleteTasks(): List<DownloadEntity>? {
        return Aria.download(this).getAllCompleteTask()
    }

    private fun loadAllNotCompleteTasks(): List<DownloadEntity>? {
        return Aria.download(this).getAllNotCompleteTask()
    }


    /**
     * Builds a new filtered copy on each read, so changing the result does not change
     * notCompleteList.
     */
    val notCompleteRunList: List<XdmDownLoadBean>
        get() = notCompleteList.filter { input -> input.downloadState == STATE_RUNNING }
            .toMutableList()

    /**
     * Picks waiting records in list order to fill free slots; e.g. 1 RUNNING and 5 WAIT gives 3 -
     * 1 = 2 free slots and returns the first two WAIT records. Returns null when nothing is
     * waiting or 3 or more are running.
     */
    val paddingTaskList: List<XdmDownLoadBean>?
        get() {
            val filter = notCompleteList.filter { input -> input.downloadState == STATE_WAIT }
                .toMutableList()
            val runList = notCompleteList.filter { it.downloadState == STATE_RUNNING }
            val needTaskNum = (MAX_TASK_NUM - runList.size)
            if (filter.size > 0 && needTaskNum > 0) {
                return if (filter.size > needTaskNum)
                    filter.subList(0, needTaskNum)
                else filter
            }
            return null
        }

    /**
     * Searches unfinished records before finished ones, so if an id is in both lists the
     * unfinished record wins.
     */
    fun getTaskById(taskId: Long): XdmDownLoadBean? {
        return notCompleteList.firstOrNull { it.taskId == taskId } ?: completeList.firstOrNull { it.taskId == taskId }
    }

    fun getTaskByFilePath(filePath: String): XdmDownLoadBean? {
        return notCompleteList.firstOrNull { it.filePath == filePath }
            ?: completeList.firstOrNull { it.filePath == filePath }
    }

    fun setDownloadDataContract(downloadDataListener: DownloadDataListener) {
        this.downloadDataListener = downloadDataListener
    }

    /** 全开开始或重新开始任务 */
    suspend fun resumeAllTask(): List<XdmDownLoadBean>? {
        // Runs the normal resume only when refEnough reports enough space; otherwise the else
        // branch stops the records.
        val isEnough = DiskSpaceUtils.refEnough(false)
        if (isEnough) {
            val startNow = mutableListOf<XdmDownLoadBean>()

            // Network states are compared by enum name.
            if (NetWorkMonitorManager.getInstance()
                    .getNetWorkState().name == NetWorkState.NONE.name
            ) {
                // With no network, every active or stopped record becomes OTHER_NET_WAIT, and
                // batchNotify posts one notification after the last record; null tells the caller
                // to start nothing.
                for (bean in notCompleteList) {
                    if (bean.downloadState == STATE_WAIT || bean.downloadState == STATE_STOP || bean.downloadState == STATE_OTHER_NET || bean.downloadState == STATE_RUNNING) {
                        bean.downloadState =
                            STATE_OTHER_NET_WAIT
                    }
                    batchNotify(bean)
                }
                return null
            }

            // The first up to three non-FAIL records in list order are returned as the set to
            // start. E.g. [FAIL, STOP, STOP, WAIT, STOP] picks the records at indexes 1, 2 and 3.
            // They are marked WAIT, not RUNNING.
            val noFailTaskList =
                notCompleteList.filter { input -> input.downloadState != STATE_FAIL }
            for (i in 0 until MAX_TASK_NUM) {
                if (noFailTaskList.size > i) {
                    noFailTaskList[i].downloadState = STATE_WAIT
                    val bean = noFailTaskList[i]
                    startNow.add(bean)
                    downloadDataListener?.onTaskChangeListener(bean)
                }
            }
            // Any STOP or other-network record left over becomes WAIT, so it queues behind the
            // returned set.
            for (bean in notCompleteList) {
                if (bean.downloadState == STATE_STOP || bean.downloadState == STATE_OTHER_NET || bean.downloadState == STATE_OTHER_NET_WAIT) {
                    bean.downloadState = STATE_WAIT
                }
            }
            return startNow
        } else {
            // When space is short, every non-FAIL record is set to STOP and passed to setEnough by
            // file name; FAIL records are left as they are.
            for (bean in notCompleteList) {
                if (bean.downloadState != STATE_FAIL) {
                    bean.downloadState =
                        STATE_STOP
                    DiskSpaceUtils.setEnough(bean.fileName)
                }
            }
            return null
        }
    }

    /**
     * Posts only when the record is the last element, so a loop over the whole list posts once.
     * indexOf uses equals, and a record missing from an empty list also matches, because -1 equals
     * size - 1.
     */
    suspend fun batchNotify(bean: XdmDownLoadBean) {
        if (notCompleteList.indexOf(bean) == notCompleteList.size - 1) {
            EventPost.postDownloadNotificationEvent(bean)
        }
    }


    /**
     * Every OTHER_NET record becomes RUNNING without a cap, and then WAIT records fill the slots
     * that remain. E.g. 1 OTHER_NET and 4 WAIT returns 1 + 2 = 3 records; with 3 or more OTHER_NET
     * records, no WAIT record is promoted.
     */
    fun resumeNetTask(): List<XdmDownLoadBean>? {
        val startNow = mutableListOf<XdmDownLoadBean>()
        for (bean in notCompleteList) {
            if (bean.downloadState == STATE_OTHER_NET) {
                bean.downloadState =
                    STATE_RUNNING
                startNow.add(bean)
            }
        }
        if (startNow.size < MAX_TASK_NUM) {
            val waitTaskList =
                notCompleteList.filter { input -> input.downloadState == STATE_WAIT }
            if (waitTaskList.isEmpty()) {
                return startNow
            }
            val needTaskNum = (MAX_TASK_NUM - startNow.size)
            for (i in 0 until needTaskNum) {
                if (waitTaskList.size > i) {
                    waitTaskList[i].downloadState =
                        STATE_RUNNING
                    startNow.add(waitTaskList[i])
                }
            }
            return startNow
        }
        return startNow
    }


    /** 停止单个任务 */
    fun pauseTask(taskId: Long): XdmDownLoadBean? {
        // Only active or queued states match, so a STOP, FAIL or unknown id returns null and
        // nothing is notified.
        val bean = notCompleteList.firstOrNull {
            it.taskId == taskId && // 筛选id
                    (it.downloadState == STATE_RUNNING || // 当前是开始状态
                            it.downloadState == STATE_WAIT || // 当前是等待状态
                            it.downloadState == STATE_OTHER_NET_WAIT || // 当前是其它网络状态等待状态
                            it.downloadState == STATE_OTHER_NET) // 当前是其它网络状态
        }
        if (bean != null) {
            bean.downloadState =
                STATE_STOP
            downloadDataListener?.onTaskChangeListener(bean)
            LogUtils.eTag(logTag, "pauseTask: ${bean.taskId} --------${bean.downloadState}")
            // Stopping may free a slot, so the listener receives the next waiting records, which
            // may be null.
            if (isCanAddTask()) {
                downloadDataListener?.onTaskIdleListener(paddingTaskList)
            }
        }
        return bean
    }

    /** 重新尝试下载任务  如果下载中有空闲则直接开始任务否则进入等待队列 */
    fun reTryTask(taskId: Long, isCanAddRunningTask: Boolean = true): XdmDownLoadBean? {
        // The caller decides whether a slot is free; this branch does not check isCanAddTask
        // itself.
        if (isCanAddRunningTask) {//如果下载中有空闲直接开始下载
            val filter =
                notCompleteList.filter { input -> input.taskId == taskId }
            val bean = filter.firstOrNull()
            if (bean != null) {
                // isNewTask marks a fresh start; parseXdmDownLoadBean clears it on the next
                // progress update.
                bean.isNewTask = true// 任务开始标识
                bean.downloadState =
                    STATE_RUNNING //标记任务状态为下载中
                bean.convertSpeed = "0KB/s"//更新下载速度
                downloadDataListener?.onTaskChangeListener(bean)
            }
            return bean
        } else {//否则将当前任务变为等待中并提前
            val bean = notCompleteList.firstOrNull { input -> input.taskId == taskId }
            if (bean != null) {
                // Removes the record and adds it back at index 0 so paddingTaskList picks it
                // before other waiting records.
                notCompleteList.remove(bean)
                bean.downloadState =
                    STATE_WAIT
                notCompleteList.add(0, bean)
                downloadDataListener?.onTaskChangeListener(bean)
            }
            return bean
        }
    }


    /** 重新开始或开始旧任务，有下载空闲开始下载否则进入等待队列*/
    fun resumeOldTask(taskId: Long): Boolean {
        // With no network, a found record becomes OTHER_NET_WAIT and false is returned. If the id
        // is not found, the slot checks below still run.
        if (NetWorkMonitorManager.getInstance().getNetWorkState().name == NetWorkState.NONE.name) {
            val filter =
                notCompleteList.filter { input -> input.taskId == taskId }
            val bean = filter.firstOrNull()
            if (bean != null) {
                bean.downloadState =
                    STATE_OTHER_NET_WAIT
                downloadDataListener?.onTaskChangeListener(bean)
                return false
            }
        }
        // Without a free slot the record is moved to the front as WAIT and false is returned, even
        // when the id was found.
        if (!isCanAddTask()) {//如果下载中没有空闲来等待
            val bean = notCompleteList.firstOrNull { input -> input.taskId == taskId }
            if (bean != null) {
                notCompleteList.remove(bean)
                bean.downloadState =
                    STATE_WAIT
                notCompleteList.add(0, bean)
                downloadDataListener?.onTaskChangeListener(bean)
            }
            return false
        } else {//直接开始下载
            val filter =
                notCompleteList.filter { input -> input.taskId == taskId }
            val bean = filter.firstOrNull()
            if (bean != null) {
                // A STOP record becomes WAIT, and any other state becomes RUNNING; true is
                // returned in both cases, so true means a slot was free and the record was found,
                // not that it is running.
                bean.downloadState =
                    if (bean.downloadState == STATE_STOP) STATE_WAIT else STATE_RUNNING
                bean.convertSpeed = "0KB/s"
                downloadDataListener?.onTaskChangeListener(bean)
                return true
            }
            return false
        }
    }

    /** 开启新任务 */
    fun startNewTask(xdmDownLoadBean: XdmDownLoadBean): Boolean {
        //判断是否可以添加任务
        val canAddTask = isCanAddTask()
        //添加数据库
        XDMDataBase.downloadDao().insert(xdmDownLoadBean)
        //查询刚存进去的
        val list = XDMDataBase.downloadDao().getListByTaskId(xdmDownLoadBean.taskId)?.toMutableList()
        // canAddTask was read before the insert, so the new row does not count against the limit.
        // If the row cannot be read back, no record is added to the list, but canAddTask is still
        // returned.
        if (!list.isNullOrEmpty()) {
            if (canAddTask) { //可以添加
                list[0].isNewTask = true
                list[0].downloadState = STATE_RUNNING//添加到下载中
            } else {
                list[0].downloadState = STATE_WAIT//添加到等待中
            }
            notCompleteList.add(0, list[0])
            downloadDataListener?.onTaskChangeListener(list[0])
        }
        return canAddTask
    }

    /**
     * Loads from the database only when the cache is empty, and returns only cached records whose
     * taskId matches an Aria entity id; a null Aria list gives an empty result.
     */
    suspend fun loadCompleteTask(loadFun: () -> List<DownloadEntity>?): List<XdmDownLoadBean> {
        if (completeList.isEmpty()) {
            loadDownLoadTask(true)
        }
        val entityList = loadFun.invoke()
        val result = mutableListOf<XdmDownLoadBean>()
        completeList.asFlow().transform { bean ->
            if (entityList?.any { it.id == bean.taskId } == true) {
                emit(bean)
            }
        }.collect { result.add(it) }
        return result
    }

    /**
     * Every cached running record is returned. Records with a matching Aria entity get its
     * progress; the others keep their stored values.
     */
    private suspend fun loadNotCompleteRunTask(loadFun: () -> List<DownloadEntity>?): List<XdmDownLoadBean> {
        if (runningList.isEmpty()) {
            loadDownLoadTask()
        }
        val entityList = loadFun.invoke()
        val result = mutableListOf<XdmDownLoadBean>()
        runningList.asFlow().transform { bean ->
            updateProgress(bean, entityList?.firstOrNull { it.id == bean.taskId })
            emit(bean)
        }.collect { result.add(it) }
        return result
    }

    /**
     * Reloads only when the cache is empty, then sets every record to STOP whatever its state
     * before applying Aria progress.
     */
    suspend fun loadNotCompleteTask(loadFun: () -> List<DownloadEntity>?): List<XdmDownLoadBean> {
        if (notCompleteList.isEmpty()) {
            loadDownLoadTask()
        }
        val entityList = loadFun.invoke()
        //暂停全部任务
        for (downLoadBean in notCompleteList) {
            downLoadBean.downloadState = if (downLoadBean.downloadState == STATE_FAIL || downLoadBean.downloadState == STATE_RUNNING) {
                    STATE_STOP
                } else {
                    STATE_STOP
                }
            batchNotify(downLoadBean)
        }
        val result = mutableListOf<XdmDownLoadBean>()
        notCompleteList.asFlow().transform { bean ->
            updateProgress(bean, entityList?.firstOrNull { it.id == bean.taskId })
            emit(bean)
        }.collect { result.add(it) }
        return result
    }


    /**
     * @param complete 是否loadComplete任务
     */
    suspend fun loadDownLoadTask(complete: Boolean = false) {
        val task: List<XdmDownLoadBean>? = if (complete) {
            XDMDataBase.downloadDao().getByDownloadState(STATE_COMPLETE)
        } else {
            XDMDataBase.downloadDao().getByDownloadStateNot(STATE_COMPLETE)
        }
        if (task == null) return
        val beanList = task.toMutableList()
        // Rows with an empty mineType are logged and written back through update on the IO
        // dispatcher.
        withContext(Dispatchers.IO) {
            //检查数据是否完整
            task.filter { it.mineType.isNullOrEmpty() }.forEach {
                LogUtils.eTag(
                    "task-fixed",
                    "filename:${it.fileName}:::Mime:${it.mineType}"
                )
                XDMDataBase.downloadDao().update(it)
            }
        }
        //更新缓存
        beanList.removeAll { it.fileName.isNullOrEmpty() }
        if (complete) {//完成任务列表
            completeList.clear()
            completeList.addAll(beanList)
        } else {//未完成任务列表
            notCompleteList.clear()
            notCompleteList.addAll(beanList)
            runningList.clear()
            runningList.addAll(beanList.filter { input -> input.downloadState == STATE_RUNNING })
        }
    }

    /**
     * 修改图片名字
     */
    fun changeImageName(taskId: Long?, newName: String): XdmDownLoadBean? {
        val bean = completeList.firstOrNull {
            taskId != null && it.taskId == taskId
        }
        if (bean != null) {
            bean.name = newName
            bean.fileName = newName
            Aria.download(this).load(bean.url)
                .setFilePath("${AriaOption.videoDownloadDir?.absolutePath}/$newName")
        }
        return bean
    }

    /**
     * Does nothing when the id is not among completed records.
     */
    fun changeNewFileStatus(taskId: Long, newFile: Boolean) {
        completeList.firstOrNull {
            it.taskId == taskId
        }?.newFile = newFile
    }

    /**
     * Cancels each id in Aria on the IO dispatcher before removing it from both caches; a null
     * list does nothing. The database is not touched here.
     */
    suspend fun deleteTaskById(taskIds: List<Long>?) {
        LogUtils.eTag("deleteTask", "taskId:${taskIds?.size}")
        withContext(Dispatchers.IO) {
            taskIds?.forEach { id ->
                Aria.download(this@DownloadDataManagerModel).load(id).cancel(true)
            }
        }
        taskIds?.forEach { id ->
            notCompleteList.removeAll { it.taskId == id }
            completeList.removeAll { it.taskId == id }
        }
    }

    /**
     * Same as deleteTaskById, but cached records are removed by equality with the given objects
     * instead of by id.
     */
    suspend fun deleteTask(task: List<XdmDownLoadBean>?) {
        LogUtils.eTag("deleteTask", "taskId:${task?.size}")
        withContext(Dispatchers.IO) {
            task?.forEach { bean ->
                Aria.download(this@DownloadDataManagerModel).load(bean.taskId).cancel(true)
            }
        }
        task?.forEach { bean ->
            notCompleteList.remove(bean)
            completeList.remove(bean)
        }
    }

    /** 暂停所有任务 */
    fun pauseAllTask(netState: Int = 0): MutableList<XdmDownLoadBean> {
        // Snapshot taken before any change, so the caller gets the records that were running.
        val runList = notCompleteList.filter { it.downloadState == STATE_RUNNING }.toMutableList()
        for (bean in notCompleteList) {
            // netState 1 moves only RUNNING records to OTHER_NET with speed reset; any other value
            // stops every active or queued record. Each changed record is saved through
            // refSingleDbProgress.
            if (netState == 1) {
                if (bean.downloadState == STATE_RUNNING) {
                    bean.downloadState =
                        STATE_OTHER_NET
                    bean.convertSpeed = "0KB/s"
                    refSingleDbProgress(bean, notCompleteList.indexOf(bean) == notCompleteList.size - 1)
                }
            } else {
                if (bean.downloadState == STATE_RUNNING || bean.downloadState == STATE_WAIT || bean.downloadState == STATE_OTHER_NET || bean.downloadState == STATE_OTHER_NET_WAIT) {
                    bean.downloadState =
                        STATE_STOP
                    refSingleDbProgress(bean, notCompleteList.indexOf(bean) == notCompleteList.size - 1)
                }
            }
        }
        return runList
    }

    /**
     * 更新数据库(单个)
     */
    fun refSingleDbProgress(xdmDownLoadBean: XdmDownLoadBean?,
                            isLastItem: Boolean = true) {
           // Each call starts its own IO coroutine and returns at once, so the notification and
           // database write run later and in no set order across calls; a null record does
           // nothing.
           CoroutineScope(Dispatchers.IO).launch {
            if (xdmDownLoadBean != null) {
                EventPost.postDownloadNotificationEvent(xdmDownLoadBean)
                XDMDataBase.downloadDao().update(xdmDownLoadBean)
            }
        }
    }

    /**
     *m3u8合并完成
     */
    fun m3u8MergeSuccess(taskFilePath: String): XdmDownLoadBean? {
        // Found by file path, not by id; a missing path returns null and changes nothing.
        val m3U8Entity = notCompleteList.firstOrNull { it.filePath == taskFilePath }
        LogUtils.eTag("m3u8merge", "m3U8Entity=${m3U8Entity.toJson()}")
        if (m3U8Entity != null) {
            m3U8Entity.percent = 100
            m3U8Entity.currentProgress = m3U8Entity.currentProgress
            m3U8Entity.downloadState =
                STATE_COMPLETE
            // Moves the record to the front of completeList, removes it from notCompleteList, and
            // offers the next waiting records to fill the freed slot.
            completeList.add(0, m3U8Entity)
            notCompleteList.remove(m3U8Entity)
            //流入下一个等待任务
            downloadDataListener?.onTaskIdleListener(paddingTaskList)
            return completeList[0]
        }
        return null
    }

    /**
     *更新下载进度
     */
    fun updateProgress(xdmDownLoadBean: XdmDownLoadBean, downloadEvent: DownloadEntity?) {
        // A null entity leaves progress and percent unchanged.
        if (downloadEvent != null) {
            xdmDownLoadBean.currentProgress = downloadEvent.currentProgress
            xdmDownLoadBean.percent = downloadEvent.percent
        }
    }

    /** 判断是否有空闲的下载通道 */
    fun isCanAddTask(): Boolean {
        // Counts RUNNING records against the limit; e.g. 2 running gives 2 < 3, so true.
        val filter =
            notCompleteList.filter { input -> input.downloadState == STATE_RUNNING }
        LogUtils.eTag(
            logTag,
            "isCanAddTask: ${filter.size} --------${filter.size < MAX_TASK_NUM}"
        )
        return filter.size < MAX_TASK_NUM
    }

    /**
     *将数据库的基础类转换成自己的bean
     * @param task aria框架的基础DownloadTask
     * @param isComplete 是否完成任务给空闲调用准备
     */
    fun parseXdmDownLoadBean(task: DownloadTask?, isComplete: Boolean = false): XdmDownLoadBean? {
        // Completion path: finds the record by the Aria entity id, returns null if there is none,
        // moves it to the front of completeList with percent 100, and offers the next waiting
        // records.
        if (isComplete) {
            val bean = notCompleteList.firstOrNull { input ->
                input.taskId == task?.downloadEntity?.id
            } ?: return null
            notCompleteList.remove(bean)
            bean.percent = 100
            // Keeps the stored progress when the task is null.
            bean.currentProgress = task?.currentProgress ?: bean.currentProgress
            bean.downloadState =
                STATE_COMPLETE
            completeList.add(0, bean)
            //流入下一个等待任务
            downloadDataListener?.onTaskIdleListener(paddingTaskList)
            return completeList[0]
        } else {
            val bean =
                notCompleteList.firstOrNull { input -> input.taskId == task?.downloadEntity?.id }
            if (bean != null) {
                bean.isNewTask = false
                // Percent comes from DownloadPercentUtils, given the record and Aria's percent, or
                // 0 when the entity is missing.
                bean.percent = DownloadPercentUtils.calculateCurrentPercent(
                    bean,
                    task?.downloadEntity?.percent ?: 0
                )
                bean.currentProgress = if (task == null || task.downloadEntity == null) {
                    0
                } else {
                    task.downloadEntity!!.currentProgress
                }
                // The record takes Aria's entity state directly as its download state, and STOP
                // when the entity is missing.
                bean.downloadState = if (task == null || task.downloadEntity == null) {
                    STATE_STOP
                } else {
                    task.downloadEntity!!.state
                }
                bean.convertSpeed = task?.downloadEntity?.convertSpeed ?: ""
                // The preview path is set only once, from the file name, and frame extraction runs
                // only then.
                if (TextUtils.isEmpty(bean.videoImage)) {
                    bean.videoImage = "${AppConfig.videoImageFile.absolutePath}/${bean.fileName}.png"
                    VideoImageUtils.extractFrameFromTSFolder(bean)
                }
                // A failed task no longer fills a slot, so the next waiting records are offered.
                if (bean.downloadState == STATE_FAIL) {//当前任务处于错误状态
                    downloadDataListener?.onTaskIdleListener(paddingTaskList)
                }
                return bean
            } else
                return null
        }
    }
}
