/*
 * Indexes folder tasks by folder id in one shared map and answers whether a task is the only
 * active or only pending one in its folder. addToFolderMap and removeFromFolderMap maintain the
 * map, and both queries read it, so they see only tasks that were added and not yet removed.
 */
package com.quatelin.download.core.manager

import status.DownloadStatusHelper
import com.fs.room.bean.CustomDownLoadTask

// 文件夹任务统计 Map: folderId -> 相关任务集合
internal object FolderTaskUtil{
    /**
     * Keys are getFolderId(2). Removal never drops a key, so a folder may map to an empty set.
     */
    private val folderTaskMap = HashMap<String, MutableSet<CustomDownLoadTask>>()

    // 检查任务所在文件夹中是否没有其它活跃任务
    fun isOnlyActiveTaskInFolder(downLoadTask: CustomDownLoadTask): Boolean {
        val folderId = downLoadTask.getFolderId(2)
        val related = folderTaskMap[folderId]
        if (related.isNullOrEmpty()) return true
        // 在同一文件夹中如果存在其它活跃任务，返回 false
        for (task in related) {
            if (!task.isInFolderTask()) continue
            if (DownloadStatusHelper.isInactive(task.downloadStatus)) continue
            // The given task itself is also in the set, so it is skipped here.
            if (task == downLoadTask) continue
            // The folder id is compared again for each entry, so an entry whose folder id no
            // longer matches its key is not counted.
            if (task.getFolderId(2) == folderId) {
                return false
            }
        }
        return true
    }

    fun removeFromFolderMap(tasks: List<CustomDownLoadTask>) {
        for (task in tasks) {
            if (!task.isInFolderTask()) continue
            val folderId = task.getFolderId(2)
            folderTaskMap[folderId]?.remove(task)
        }
    }

    /**
     * 将任务加入 folderTaskMap 统计
     */
    fun addToFolderMap(tasks: List<CustomDownLoadTask>) {
        for (task in tasks) {
            if (!task.isInFolderTask()) continue
            val folderId = task.getFolderId(2)
            // getOrPut creates the set on first use, and adding an equal task twice keeps one
            // entry.
            folderTaskMap.getOrPut(folderId) { mutableSetOf() }.add(task)
        }
    }

    // 检查任务所在文件夹中是否没有其它等待中任务
    fun isOnlyPendingTaskInFolder(downLoadTask: CustomDownLoadTask): Boolean {
        val folderId = downLoadTask.getFolderId(2)
        val related = folderTaskMap[folderId]
        if (related.isNullOrEmpty()) return true
        // 在同一文件夹中如果存在其它等待中任务，返回 false
        for (task in related) {
            if (!task.isInFolderTask()) continue
            if (DownloadStatusHelper.isNotPending(task.downloadStatus)) continue
            if (task == downLoadTask) continue
            if (task.getFolderId(2) == folderId) {
                return false
            }
        }
        return true
    }
}
