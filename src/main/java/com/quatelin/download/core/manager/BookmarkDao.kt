/*
 * Keeps all download tasks in memory in two thread-safe lists: every known task, and the tasks
 * marked as running. Adding or removing whole tasks also updates FolderTaskUtil's folder map. Only
 * addToQueue and the running-task methods change the running list. Status checks are delegated to
 * DownloadStatusHelper.
 */
package com.quatelin.download.core.manager

import com.blankj.utilcode.util.LogUtils
import com.fs.room.bean.CustomDownLoadTask
import status.DownloadStatusHelper
import java.util.concurrent.CopyOnWriteArrayList

object BookmarkDao {
    // 全部下载任务
    private val tasks = CopyOnWriteArrayList<CustomDownLoadTask>()

    /**
     * Copies the list, so later adds or removes do not show up in the result.
     */
    fun getTaskSnapshot(): List<CustomDownLoadTask> = tasks.toList()

    fun removeTasks(list: List<CustomDownLoadTask>) {
        tasks.removeAll(list.toSet())
        FolderTaskUtil.removeFromFolderMap(list)
    }

    /**
     * True while fewer than three tasks are downloading: with two downloading it returns true,
     * with three it returns false.
     */
    fun hasAvailableSlot() =
        !((tasks.count { DownloadStatusHelper.isDownloading(it.downloadStatus) }) >= 3)

    /**
     * Unlike addTasks, this also marks the tasks as running.
     */
    fun addToQueue(list: List<CustomDownLoadTask>) {
        tasks.addAll(list)
        runningTasks.addAll(list)
        FolderTaskUtil.addToFolderMap(list)
    }

    fun addTasks(list: List<CustomDownLoadTask>) {
        tasks.addAll(list)
        FolderTaskUtil.addToFolderMap(list)
    }

    fun removeRunningTask(task: CustomDownLoadTask) {
        try {
            runningTasks.remove(task)
        } catch (e: Throwable) {
            LogUtils.wTag("oldpan", "removeRunningTask: ${task.id} ${e.message}")
        }

    }

    fun removeRunningTasks(list: List<CustomDownLoadTask>) {
        runningTasks.removeAll(list.toSet())
    }

    fun countActiveTasks() = tasks.count { DownloadStatusHelper.isDownloading(it.downloadStatus) }

    fun getNonTestUnfinishedTasks() = tasks.filter {
        !(DownloadStatusHelper.isCompleted(it.downloadStatus)) && !it.isTest
    }

    // 正在运行的任务
    private val runningTasks = CopyOnWriteArrayList<CustomDownLoadTask>()

    /**
     * Returns the live list, so callers see later changes. Use getTaskSnapshot for a fixed copy.
     */
    fun getTasks(): List<CustomDownLoadTask> = tasks

    fun getRunningTasks(): List<CustomDownLoadTask> = runningTasks

    fun getFirstTestTask() = tasks.find { it.isTest }

    fun containsUrl(url: String) = tasks.any { it.url == url }

    fun addRunningTask(customDownLoadTask: CustomDownLoadTask) {
        runningTasks.add(customDownLoadTask)
    }

    fun addRunningTasks(list: List<CustomDownLoadTask>) {
        runningTasks.addAll(list)
    }

    fun getFirstRunningTestTask() = runningTasks.find { it.isTest }

    fun getFirstActiveTask() = runningTasks.find { DownloadStatusHelper.isActive(it.downloadStatus) }

    fun findTaskById(taskId: String) = tasks.find { it.id == taskId }

    fun findRunningTaskById(taskId: String) = runningTasks.find { it.id == taskId }

    /**
     * With null or no ids, returns every completed image task in stored order. Otherwise results
     * follow the id order and skip ids with no completed image task, so ids [b, x, a] with no x
     * give [b, a].
     */
    fun getImageTasksByIds(fullTaskIds: List<String>?): List<CustomDownLoadTask> {
        return if (fullTaskIds.isNullOrEmpty()) {
            tasks.filter { it.isImage() && DownloadStatusHelper.isCompleted(it.downloadStatus) }
        } else {
            tasks.filter { it.isImage() && DownloadStatusHelper.isCompleted(it.downloadStatus) }.associateBy { it.id }
                .let { taskMap -> fullTaskIds.mapNotNull { taskMap[it] } }
        }
    }
}
