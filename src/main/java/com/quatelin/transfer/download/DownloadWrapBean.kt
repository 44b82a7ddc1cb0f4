/*
 * Wraps either one download task or a folder of tasks for a list row, so the adapter reads status,
 * cover, name, count and identity the same way for both. A non-null folderTask makes the row a
 * folder, and the state getters then delegate to FolderDLTask. Otherwise they pass the single
 * task's status to DownloadStatusHelper. The identity from theSameId feeds
 * DownloadWrapBeanDiffCallback.
 */
package com.quatelin.transfer.download

import status.DownloadStatusHelper
import app.common.ext.md5Short
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.libresource.R
import java.io.Serializable

class DownloadWrapBean : Serializable {
    /**
     * 预期总文件大小
     */
    var expectedSize: Int = 0

    /**
     * 显示的任务名称
     */
    var displayName: String? = null

    var downloadTask: CustomDownLoadTask? = null
    var folderTask: FolderDLTask? = null
    val isFolderType: Boolean
        get() = folderTask != null

    /**
     * Does nothing unless folderTask is set, so assign the folder before adding sub tasks.
     */
    fun addDownloadTask(downloadTask: CustomDownLoadTask) {
        folderTask?.addDownloadTask(downloadTask)
    }

    val isComplete: Boolean
        get() {
            // A folder counts as complete only when it is not a running folder; its sub task
            // statuses are not checked here.
            return if (isFolderType) {
                folderTask?.run {
                    !runningFolder
                } ?: false
            } else {
                DownloadStatusHelper.isComplete(downloadStatus)
            }
        }
    val canContinue: Boolean
        get() {
            return if (isFolderType) {
                folderTask?.run {
                    canContinue
                } ?: false
            } else {
                DownloadStatusHelper.canContinue(downloadStatus)
            }
        }
    val canPauseStatus: Boolean
        get() {
            return if (isFolderType) {
                folderTask?.run {
                    canPauseStatus
                } ?: false
            } else {
                DownloadStatusHelper.canPause(downloadStatus)
            }
        }
    val canResume: Boolean
        get() {
            return if (isFolderType) {
                folderTask?.run {
                    canResume
                } ?: false
            } else {
                DownloadStatusHelper.canResume(downloadStatus)
            }
        }
    /**
     * Typed Any? because it returns either a resource id or whatever cover object the task holds.
     */
    val cover: Any?
        get() = if (isFolderType) {
            R.mipmap.bg_transfer_folder_cover
        } else {
            when {
                downloadTask?.isTest == true -> R.drawable.icon_test_task_cover
                else -> downloadTask?.cover
            }
        }

    /**
     * 用于统计任务数量
     */
    val taskCount: Int
        get() = downloadTask?.let {
            // A single task counts as 1, otherwise the folder's sub task count, or 0 when neither
            // is set.
            1
        } ?: (folderTask?.taskCount ?: 0)

    val fileName: String
        get() = if (isFolderType) {
            folderTask?.folderName
        } else {
            downloadTask?.fileName
        } ?: ""

    /**
     * Yields -1 whenever there is no single task, which includes folder rows.
     */
    val downloadStatus: Int
        get() = if (downloadTask != null) {
            downloadTask?.downloadStatus
        } else {
            -1
        } ?: -1

    val isRunningDir: Boolean
        get() = folderTask?.runningFolder ?: false

    /**
     * Folder ids hash the name with "running" appended for running folders, so a running and a
     * finished folder both named Movies hash "Moviesrunning" and "Movies" and are not matched as
     * the same item.
     */
    val theSameId: String
        get() {
            return if (downloadTask != null) {
                downloadTask?.id ?: ""
            } else {
                if (folderTask?.runningFolder == true) {
                    ("${folderTask?.folderName ?: ""}running").md5Short()
                } else {
                    (folderTask?.folderName ?: "").md5Short()
                }
            }
        }
}
