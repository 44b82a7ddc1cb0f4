/*
 * Callbacks for running, failed and completed downloader tasks; all arguments are nullable.
 */
package com.fs.libdownload

import com.arialyy.aria.core.task.DownloadTask

interface DownloaderManagerListener {
    fun runningTaskListener(task: DownloadTask?)
    fun failTaskListener(task: DownloadTask?, e: Exception?)
    fun completeTaskListener(task: DownloadTask?)
}
