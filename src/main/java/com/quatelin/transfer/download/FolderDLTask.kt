/*
 * Groups download tasks that share a folder into one list entry and derives the folder's size,
 * status and allowed actions from its sub tasks. Sub tasks go into an insertion-ordered set
 * through addDownloadTask. Every derived getter recomputes by iterating that set, so results
 * follow the sub tasks' current statuses with nothing cached. runningFolder separates folders
 * shown among running tasks from finished ones, which changes hasFileExists and the wrapper's
 * identity.
 */
package com.quatelin.transfer.download

import status.DownloadStatusHelper
import com.blankj.utilcode.util.FileUtils
import com.fs.room.bean.CustomDownLoadTask
import java.io.Serializable

/**
 * 文件夹下载任务
 */
class FolderDLTask : Serializable {
    /**
     * true 运行中的文件夹 false 完成列表的文件夹
     */
    var runningFolder: Boolean = false

    /**
     * 文件夹路径
     */
    var folderPath: String = ""

    /**
     * 文件夹层级
     */
    var folderHierarchy: Int = 1

    /**
     * 文件夹名
     */
    var folderName: String = ""

    /**
     * Once non-zero, keeps the latest time seen: setting 500 then 300 leaves 500, since zero is
     * treated as unset.
     */
    var createTime: Long = 0L
        set(value) {
            field = if (field != 0L) {
                maxOf(field, value)
            } else {
                value
            }
        }


    /**
     * A LinkedHashSet keeps insertion order, which decides which error task downloadTask returns,
     * and drops entries equal to one already added.
     */
    val subTaskList: MutableSet<CustomDownLoadTask> by lazy {
        LinkedHashSet<CustomDownLoadTask>()
    }

    /**
     * 获取总大小
     */
    val totalLength: Long
        get() {
            var length = 0L
            for (task in subTaskList) {
                length += task.totalLength
            }
            return length
        }

    /**
     * 判断文件是否存在
     */
    fun hasFileExists(): Boolean {
        // Running folders and empty folders report false; otherwise the result is true if any sub
        // task's localPath is an existing file.
        return if (runningFolder || subTaskList.isNullOrEmpty()) {
            false
        } else {
            subTaskList.any {
                FileUtils.isFile(it.localPath)
            }
        }
    }

    fun addDownloadTask(downloadTask: CustomDownLoadTask) {
        subTaskList.add(downloadTask)
    }

    val allError: Boolean
        /**
         * 是否全部下载失败
         *
         * @return true 是
         */
        get() = downloadStatus == 0
    /**
     * This and the two getters below are true as soon as any one sub task allows the action, and
     * false for an empty folder.
     */
    val canContinue: Boolean
        get() {
            if (!subTaskList.isNullOrEmpty()) {
                for (task in subTaskList) {
                    if (DownloadStatusHelper.canContinue(task.downloadStatus)) {
                        return true
                    }
                }
            }
            return false
        }

    val canPauseStatus: Boolean
        get() {
            if (!subTaskList.isNullOrEmpty()) {
                for (task in subTaskList) {
                    if (DownloadStatusHelper.canPause(task.downloadStatus)) {
                        return true
                    }
                }
            }
            return false
        }

    val canResume: Boolean
        get() {
            if (!subTaskList.isNullOrEmpty()) {
                for (task in subTaskList) {
                    if (DownloadStatusHelper.canResume(task.downloadStatus)) {
                        return true
                    }
                }
            }
            return false
        }

    val downloadStatus: Int
        get() = computeDownloadStatus()


    /**
     * 计算文件夹状态 规则
     * 1. 有出错的 直接返回 4
     * 2. 有下载中的 返回 3
     * 3. 有可继续的 返回 2
     * 4. 全部完成的 返回 1
     * 5. 全部等待的 返回 0
     * 6. 其余返回 3
     */
    fun computeDownloadStatus(): Int {
        var hasCompleted = false
        var hasError = false
        var hasCanContinue = false
        var hasRunning = false
        var hasPending = false
        // Each task sets at most one flag, checked in the order error, running, complete, pending,
        // continuable, and the first error ends the loop.
        for (task in subTaskList) {
            if (DownloadStatusHelper.isError(task.downloadStatus)) {
                hasError = true
                break
            } else if (DownloadStatusHelper.isRunning(task.downloadStatus)) {
                hasRunning = true
            } else if (DownloadStatusHelper.isComplete(task.downloadStatus)) {
                hasCompleted = true
            } else if (DownloadStatusHelper.isPending(task.downloadStatus)) {
                hasPending = true
            } else if (DownloadStatusHelper.canContinue(task.downloadStatus)) {
                hasCanContinue = true
            }
        }
        // Mixed cases fall to 3: complete plus pending gives 3, and an empty folder, with no flags
        // set, also gives 3.
        return when {
            hasError -> {
                4
            }
            hasRunning -> {
                3
            }
            hasCanContinue -> {
                2
            }
            hasCompleted && !hasPending && !hasCanContinue && !hasRunning -> {
                1
            }
            hasPending && !hasCompleted && !hasCanContinue && !hasRunning -> {
                0
            }
            else -> {
                3
            }
        }
    }

    /**
     * 最后一个出错的子任务
     */
    val downloadTask: CustomDownLoadTask?
        get() {
            // Keeps overwriting, so the result is the last failed task in insertion order, or null
            // when none failed.
            var result: CustomDownLoadTask? = null
            for (task in subTaskList) {
                if (DownloadStatusHelper.isError(task.downloadStatus)) {
                    result = task
                }
            }
            return result
        }

    /**
     * 用于统计任务数量
     */
    val taskCount: Int
        get() = subTaskList.size
}
