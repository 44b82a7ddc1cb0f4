/*
 * Routes the start, resume, restore, pause and delete requests for M3U8 download tasks to one
 * DownloadTsQueueControl per task id, kept in controlMap. Starting a task takes its segment URLs
 * from the task, or from its record file (read on IO and saved back on Main). With neither, or
 * when DownloadUtils.isValidM3u8Task rejects the task, it falls back to DownloadManager.startTask,
 * partly through restartM3U8Task. initM3U8Task rebuilds a control from stored segment rows, and
 * buildTsQueue creates one from the URL lists. Resume and restore need such a control in
 * controlMap and otherwise restart the task.
 */
package com.quatelin.download.core.m3u8

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.CustomDownLoadTask
import com.fs.room.bean.TsDownLoadTask
import com.google.gson.reflect.TypeToken
import com.liulishuo.okdownload.DownloadTask
import com.quatelin.download.core.manager.DownloadDataManager
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.download.core.manager.DownloadListenerManager
import com.quatelin.libbase.base.BaseApplication
import download.DownloadUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import status.DownloadStatusHelper

object DownloadM3U8Manager {
    private const val TAG = "DownloadM3U8Manager"
    /**
     * Keyed by CustomDownLoadTask.id; entries are added by initM3U8Task and buildTsQueue and
     * removed only in restartM3U8Task's save callback. It is a plain HashMap with no locking.
     */
    private val controlMap = HashMap<String,DownloadTsQueueControl>()

    /**
     * These subclasses keep the List<String> type argument at runtime, so Gson can parse the JSON
     * arrays stored in initSegmentUri and initKeyUri.
     */
    private class InitSegmentUriListToken : TypeToken<List<String>>()
    private class InitKeyUriListToken : TypeToken<List<String>>()

    /**
     * 开始M3U8任务
     */
    fun startM3U8Task(downLoadTask: CustomDownLoadTask){
        //判断是否为常规的ts任务下载
        if(!DownloadUtils.isValidM3u8Task(downLoadTask)){
            //如果不是常规的m3u8地址，则按照全新任务下载。
            restartM3U8Task(downLoadTask)
            // Returning here means a task that fails the playlist check never reaches buildTsQueue
            // or controlMap.
            return
        }
        //判断数据库是否记录了ts地址，如果记录了，直接下载。
        if(!downLoadTask.m3u8TsUrls.isNullOrEmpty()){
            // Reuses an existing control through restoreUnfinished if one is registered, so
            // repeated starts do not create a second queue.
            buildTsQueue(downLoadTask)
        }else {
            //判断是否存在文件记录，有则读取里面的url信息
            if(FileUtils.isFileExists(downLoadTask.tsFilePath)){
                // The record file is read on IO, but the task is changed and the queue is built on
                // Main.
                BaseApplication.applicationScope.launch(Dispatchers.IO){
                    val tsUrls = DownloadDataManager.readTsRecordFile(downLoadTask)
                    withContext(Dispatchers.Main){
                        if(!tsUrls.isNullOrEmpty()){
                            downLoadTask.m3u8TsUrls = tsUrls
                            // The queue is built only inside the save callback, after the read
                            // URLs have been persisted.
                            DownloadDataManager.saveTsUrlsRecord(downLoadTask){
                                //更新成功执行
                                buildTsQueue(downLoadTask)
                            }
                        }else{
                            //文件记录为空 重新下载流程
                            DownloadManager.startTask(downLoadTask)
                        }
                    }
                }
            }else{
                //数据库没有url信息，同时记录url的文件又不存在，则重新下载。
                DownloadManager.startTask(downLoadTask)
            }
        }
    }

    /**
     * 判断该列表是否所有的值均相同
     *
     * @param list 列表
     * @return 如果所有值相同返回true，否则返回false
     */
    fun isAllUrlsSame(list: List<String>?): Boolean {
        // Example: ["a","a"] gives a set of size 1 and returns true, ["a","b"] gives 2 and returns
        // false. Null or empty returns false, so buildTsQueue treats an empty list as not all the
        // same.
        return when {
            // 边界情况：列表为空或null
            list == null || list.isEmpty() -> false
            // 常规情况：比较所有元素
            else -> {
                // 使用Set去重，剩余一个元素说明所有值均相同
                val uniqueSet = HashSet(list)
                // This return leaves the function directly from inside the when branch.
                return uniqueSet.size == 1
            }
        }
    }

    /**
     * 处理m3u8文件下载完成，m3u8文件错误的情况
     */
    fun handDownloadFileFinish(customDownLoadTask: CustomDownLoadTask,task: DownloadTask){
        // The validity check runs on IO, and every change to the task's state is made on Main.
        BaseApplication.applicationScope.launch(Dispatchers.IO){
            //检测m3u8文件是否是正确的格式文件
            if(DownloadUtils.isValidM3u8Task(customDownLoadTask)){
                //如果文件格式是正确的
                withContext(Dispatchers.Main){
                    // Status 10 is set before startM3U8Task, which checks the playlist again and
                    // then builds or restores the queue.
                    customDownLoadTask.downloadStatus = 10
                    startM3U8Task(customDownLoadTask)
                }
            }else{
                //如果文件格式不正确
                withContext(Dispatchers.Main){
                    // On an invalid playlist, the status is reset, the task is flagged as a bad
                    // link, the failure is reported, the info is filled from the okdownload task,
                    // and listeners are told the task was removed.
                    customDownLoadTask.downloadStatus = 0
                    customDownLoadTask.putIsBadLink(true)
                    DownloadManager.reportFailure(listOf(customDownLoadTask), "M3U8文件不是以#EXTM3U开头的正常格式")
                    //更新原始m3u8下载信息
                    DownloadDataManager.fillDownloadInfo(customDownLoadTask,task)
                    DownloadListenerManager.notifyTaskRemoved(customDownLoadTask)
                }
            }
        }
    }

    /**
     * 恢复M3U8任务
     */
    fun resumeM3U8Task(downLoadTask: CustomDownLoadTask){
        //判断是否为常规的ts任务下载
        if(!DownloadUtils.isValidM3u8Task(downLoadTask)){
            //如果不是常规的m3u8地址，则按照全新任务下载。
            restartM3U8Task(downLoadTask)
            return
        }
        // A control exists only if initM3U8Task or buildTsQueue registered one earlier in this
        // process.
        val downloadTsQueueControl = controlMap[downLoadTask.id]
        downloadTsQueueControl?.let {
            //开始m3u8任务
            it.restoreUnfinished()
        }?:run {
            //获取不到任务封装的对象，重新下载
            restartM3U8Task(downLoadTask,true)
        }
    }

    /**
     * 暂停M3U8任务
     */
    fun pauseM3U8Task(downLoadTask: CustomDownLoadTask){
        // With no registered control, pausing does nothing.
        val downloadTsQueueControl = controlMap[downLoadTask.id]
        downloadTsQueueControl?.cancelQueue()
    }

    /**
     * 重新开始M3U8任务
     */
    private fun restartM3U8Task(task: CustomDownLoadTask,isNeedRestartTask: Boolean = true){
        // Before the record is read again, the file task name is rebuilt from the URL and the
        // offset goes back to 0.
        task.fileName = task.fileName
        task.fileTaskName = DownloadUtils.buildM3u8FileName(task.url)
        task.currentOffset = 0L
        // Without a record file, the task is started again from scratch.
        if(FileUtils.isFileExists(task.tsFilePath)){
            BaseApplication.applicationScope.launch(Dispatchers.IO){
                val tsUrls = DownloadDataManager.readTsRecordFile(task)
                withContext(Dispatchers.Main){
                    if(!tsUrls.isNullOrEmpty()){
                        task.m3u8TsUrls = tsUrls
                        DownloadDataManager.saveTsUrlsRecord(task){
                            //更新成功执行
                            controlMap.remove(task.id) //一定要移除热度键值对
                            // The flag only gates this call. The empty-record and missing-file
                            // branches call startTask either way.
                            if(isNeedRestartTask){
                                //开始一个新的下载任务
                                DownloadManager.startTask(task)
                            }

                            // The stored segment rows for this parent are deleted on IO after
                            // startTask has been called.
                            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                                XDMDataBase.tsDownloadTaskDao().deleteByParentId(task.id)
                            }
                        }
                    }else{
                        //文件记录为空 重新下载流程
                        DownloadManager.startTask(task)
                    }
                }
            }
        }else{
            //数据库没有url信息，同时记录url的文件又不存在，则重新下载。
            DownloadManager.startTask(task)
        }
    }

    /**
     * 初始化M3U8任务
     */
    suspend fun initM3U8Task(task: CustomDownLoadTask) {
        //已完成的任务无需初始化
        if(task.downloadStatus == 1){
            // A task with status 1 gets no control and keeps its rows.
            return
        }
        // With no stored segment rows, no control is registered, so a later resume or restore goes
        // through restartM3U8Task.
        val items = XDMDataBase.tsDownloadTaskDao().getByParentId(task.id)
        if(items.isEmpty()) return
        // Returns without touching the rows when no original playlist path is stored.
        if(TextUtils.isEmpty(task.originalM3U8FileLocalPath)) return
        val file = File(task.originalM3U8FileLocalPath)
        if(file.exists()){
            if(file.canRead()){
                val downloadTsQueueControl = DownloadTsQueueControl(task)
                //修复异常状态
                val pauseItems = mutableListOf<TsDownLoadTask>()
                // Tracks the highest tsIndex among all rows, finished or not.
                var maxPosition = 0
                run {
                    items.forEach {
                        if(maxPosition < it.tsIndex){
                            maxPosition = it.tsIndex
                        }
                        // Rows that are running or have status 3 or 6 are all set to status 3 and
                        // collected.
                        if(DownloadStatusHelper.isRunningStatus(it.downloadStatus)||
                            it.downloadStatus == 3||
                            it.downloadStatus == 6){
                            it.downloadStatus = 3
                            pauseItems.add(it)
                        }
                    }
                }
                //按照100块大小分为一步队列
                task.currentTsMaxPosition = ((maxPosition/ 100) + 1) * 100
                LogUtils.dTag("my_ts_log","重新赋值当前最大位置:${task.currentTsMaxPosition}")

                //启动未开始的任务，再位置小于当前最大长度的情况下。
                val sortedPauseItems = pauseItems.sortedBy { it.tsIndex }
                val pauseCouldBundleTasks = mutableListOf<TsDownLoadTask>()
                //未完成的任务列表
                items.forEach {
                    // Every segment not at status 1 goes into the pending queue, including the
                    // paused ones. The paused ones, in index order, become the control's download list.
                    if(it.downloadStatus != 1){
                        pauseCouldBundleTasks.add(it)
                    }
                }
                //把当前未结束 或者 未开始的任务封装进队列
                downloadTsQueueControl.replaceQueue(pauseCouldBundleTasks)
                //开始加速队列启动未开始的任务
                downloadTsQueueControl.replaceDownloadList(sortedPauseItems)
                // The control is registered only after both lists are replaced, so resume and
                // restore never see a half-filled control.
                controlMap[task.id] = downloadTsQueueControl
            }else{
                //文件不可读，重新下载
                restartM3U8Task(task,false)
            }
        }else{
            //清除掉现有的ts任务数据
            XDMDataBase.tsDownloadTaskDao().deleteByParentId(task.id)
        }
    }

    /**
     * Reuses a registered control, or creates one and fills it with init-segment, key and media
     * segment tasks, in that order.
     */
    private fun buildTsQueue(task: CustomDownLoadTask){
        val downloadTsQueueControl = controlMap[task.id]
        downloadTsQueueControl?.let {
            it.restoreUnfinished()
        }?:run {
            // The parent directory of localPath is passed to every created segment task as
            // parentFile.
            val file = File(task.localPath)
            val newDownloadTsQueueControl = DownloadTsQueueControl(task)
            // The control is registered before any task is added to it.
            controlMap[task.id] = newDownloadTsQueueControl
            //解析Segment初始化Uri结果 相同无需下载 不同重复下载
            val segmentUriList: List<String>? = try {
                GsonUtils.fromJson<List<String>>(task.initSegmentUri,InitSegmentUriListToken().type)
            } catch (e: Exception) {
                // Malformed JSON yields null, and a null list skips creating init-segment tasks.
                null
            }
            //解析Key初始化Uri结果
            val keyUriList: List<String>? =  try {
                GsonUtils.fromJson<List<String>>(task.initKeyUri,InitKeyUriListToken().type)
            } catch (e: Exception) {
                null
            }
            // Both flags are true only when the list is non-empty and every entry is identical. A
            // playlist that repeats one URL for every segment is then treated as a single download.
            val allSameUrl = isAllUrlsSame(task.m3u8TsUrls)
            val allSameInit = isAllUrlsSame(segmentUriList)
            // Stays true unless the playlist repeats one URL that equals the single repeated
            // init-segment URL.
            var initRequest = true
            if(allSameUrl){
                //拓展统计
                task.segmentCount = 1
                task.specialTaskStatus = 0 //重置初始化为不是片段
                if(allSameInit){
                    // allSameInit being true means segmentUriList is non-null and non-empty.
                    // Example: URLs ["u","u","u"] with init ["u"] give specialTaskStatus 1 and no
                    // init task. Init ["i"] keeps status 0 and creates the init task.
                    if(task.m3u8TsUrls!![0] == segmentUriList!![0]){
                        task.specialTaskStatus = 1 //如果片段和初始化片段一样，则无需下载初始化片段。
                        initRequest = false
                    }
                }
                //保存到数据库
                DownloadDataManager.updateDownInfoToDb(task)
            }
            // A path with no parent yields an empty string.
            val parentFile = file.parent?:""
            if(initRequest){
                //创建init Segment任务
                segmentUriList?.forEachIndexed { index, url ->
                    val task = DownloadTsDataManager.createTsTask(task,url,index,parentFile,true)
                    // Init tasks are indexed from 0 on their own, apart from key and media tasks.
                    newDownloadTsQueueControl.addTsTask(task,false)
                }
            }

            //创建Key任务
            keyUriList?.forEachIndexed { index, url ->
                val task = DownloadTsDataManager.createTsTask(task,url,index,parentFile,false,true)
                // Key tasks are added even when the init segment was skipped.
                newDownloadTsQueueControl.addTsTask(task,false)
            }

            if(allSameUrl){
                //创建平常的M3U8文件任务
                val task = DownloadTsDataManager.createTsTask(task,task.m3u8TsUrls?.get(0)!!,0,parentFile)
                newDownloadTsQueueControl.addTsTask(task,false)
            }else{
                //创建平常的M3U8文件任务
                task.m3u8TsUrls?.forEachIndexed { index, url ->
                    val task = DownloadTsDataManager.createTsTask(task,url,index,parentFile)
                    // Each media task's index is its position in m3u8TsUrls.
                    newDownloadTsQueueControl.addTsTask(task,false)
                }
            }
        }
    }

    /**
     * 删除M3U8任务
     */
    fun deleteM3U8Task(downLoadTask: CustomDownLoadTask,isDeleteFile:Boolean){
        // A finished task (status 1) has no live queue, so its rows, and with isDeleteFile the whole
        // parent folder of localPath, are deleted directly on IO. An unfinished task is deleted
        // through its control, if one exists.
        if(downLoadTask.downloadStatus != 1){
            //删除中途没有结束的下载任务
            val downloadTsQueueControl = controlMap[downLoadTask.id]
            // With no registered control, nothing is deleted for an unfinished task.
            downloadTsQueueControl?.deleteAllTsTask(isDeleteFile)
        }else{
            BaseApplication.applicationScope.launch(Dispatchers.IO){
                XDMDataBase.tsDownloadTaskDao().deleteByParentId(downLoadTask.id)
                // The whole directory holding localPath is deleted, not just that one file.
                if(isDeleteFile) FileUtils.delete(File(downLoadTask.localPath).parent)
            }
        }
    }

    /**
     * 判断该任务是否在执行中
     */
    fun isTaskRunning(customDownLoadTask: CustomDownLoadTask): Boolean {
        val downloadTsQueueControl = controlMap[customDownLoadTask.id]
        val localPath = customDownLoadTask.localPath
        if(!TextUtils.isEmpty(localPath)){
            val indexFilePath = File(localPath)
            // True only when localPath is non-empty, that file exists and is readable, and a
            // control is registered. Whether the control is currently downloading is not checked.
            return indexFilePath.exists() && indexFilePath.canRead() && downloadTsQueueControl != null
        }
        return false
    }

    /**
     * 恢复任务调用
     */
    fun restoreM3U8Task(downLoadTask: CustomDownLoadTask){
        //判断是否为常规的ts任务下载
        if(!DownloadUtils.isValidM3u8Task(downLoadTask)){
            //如果不是常规的m3u8地址，则按照全新任务下载。
            restartM3U8Task(downLoadTask)
            return
        }
        // Same path as resumeM3U8Task, so a control built by initM3U8Task or buildTsQueue is
        // needed to avoid a restart.
        val downloadTsQueueControl = controlMap[downLoadTask.id]
        downloadTsQueueControl?.let {
            // An existing control restores its unfinished segments. With no control, the task is
            // restarted.
            it.restoreUnfinished()
        }?:run {
            //获取不到任务封装的对象，重新下载
            restartM3U8Task(downLoadTask,true)
        }
    }

}
