/*
 * Tracks one S3 upload of a backup task and copies its progress and state into the shared backup
 * task store held by OkBackupDataManager. The transfer utility calls onProgressChanged,
 * onStateChanged and onError. A progress report only records bytes and starts a main-thread loop
 * that runs once per second, works out the speed, writes it to the store and notifies the shared
 * observer set. State changes map S3 states onto numeric task statuses and observer callbacks, and
 * each paused, failed or completed path stops the loop through cancelProgress. On COMPLETED the
 * upload is confirmed through OkBackupRepository, and handleRetryResult turns that answer into a
 * final status, notifying observers at most once per outcome.
 */
package app.upload.listener

import android.os.Handler
import android.os.Looper
import app.common.FileSizeUtils
import app.common.ext.getStringSafe
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.room.bean.UploadTask
import com.quatelin.libresource.R
import com.quatelin.libupload.backup.OkBackupDataManager
import com.quatelin.libupload.backup.OkBackupRepository
import transfer.status.TransferState2
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 备份对象上传监听器
 */
class BackupTransferListener(private val uploadTask: UploadTask) : TransferListener {
    private val tag = "备份-BackupTransferListener"
    /**
     * The observer set is shared with OkBackupDataManager, so observers added there after
     * construction still get callbacks, and every notification below is posted to the UI thread.
     */
    private val listeners: CopyOnWriteArraySet<UploadTaskObserver> =
        OkBackupDataManager.instance.listeners
    /**
     * Speed is measured from this moment, and onStateChanged resets it when the task moves from
     * status 1 to 2.
     */
    private var startTime: Long = System.currentTimeMillis()
    /**
     * Both start at the bytes already uploaded, and each tick compares lastBytes with currentBytes
     * to detect a stall.
     */
    private var lastBytes: Long = uploadTask.bytesCurrent
    private var currentBytes: Long = uploadTask.bytesCurrent
    /**
     * True while the one-second loop is posted, so scheduleProgress never starts a second loop.
     */
    private var progressScheduled = false
    private var stallCount = 0
    /**
     * Set on the first COMPLETED state so the confirmation request is sent once, even if S3
     * reports completion again.
     */
    private var completionHandled = false

    private val handler = Handler(Looper.getMainLooper())
    private val progressTask = object : Runnable {
        override fun run() {
            updateProgress()
            // The runnable posts itself again only while the flag holds, so cancelProgress stops
            // the loop by clearing the flag and removing the pending post.
            if (progressScheduled) handler.postDelayed(this, 1000L)
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        val curTask = OkBackupDataManager.instance.findTaskByUploadId(uploadTask.uploadId)
        // Progress is ignored unless the stored task is in status 2, which is the status this
        // class sets when S3 reports IN_PROGRESS.
        if (curTask?.uploadStatus != 2) return

        LogUtils.eTag(tag, "${uploadTask.uploadId} => notifyProgress: ${bytesCurrent / bytesTotal.toFloat()}, bytesCurrent:$bytesCurrent, bytesTotal:$bytesTotal")
        // The task's byte count only grows, so a lower report does not move the visible progress
        // backwards, while currentBytes takes the raw value for the speed.
        if (bytesCurrent > uploadTask.bytesCurrent) {
            uploadTask.bytesCurrent = bytesCurrent
        }
        currentBytes = bytesCurrent
        scheduleProgress()
    }

    private fun updateProgress() {
        // While the repository is pausing or resuming, a tick writes nothing, but the loop keeps
        // running.
        if (OkBackupRepository.paused || OkBackupRepository.resuming) {
            LogUtils.eTag(tag, "notifyProgress 当前在暂停中或恢复中")
            return
        }

        val curTask = OkBackupDataManager.instance.findTaskByUploadId(uploadTask.uploadId)
        val status = curTask?.uploadStatus

        // Status 1 is accepted as well as 2, and the write below then forces the task to status 2.
        if ((status == 2 || status == 1)) {
            val endTime = System.currentTimeMillis()
            if (lastBytes != currentBytes) {
                lastBytes = currentBytes
                stallCount = 0
            } else {
                stallCount++
            }

            val timeDiff = endTime - startTime
            // Guards the division below when a tick lands in the same millisecond as startTime.
            if (timeDiff == 0L) return

            // This is the average rate in bytes per second since startTime, so 5,000,000 bytes
            // over 2,500 ms gives 2,000,000 bytes/s.
            var speed = (currentBytes.toFloat() / timeDiff.toFloat()) * 1000
            // After more than ten one-second ticks with no new bytes, the shown speed drops to
            // zero.
            if (speed < 0 || stallCount > 10) speed = 0F

            val speedString = with(FileSizeUtils) { speed.formatFileSize("/s") }
            uploadTask.uploadStatus = 2
            OkBackupDataManager.instance.updateBackupTask(uploadTask.createTime, uploadStatus = 2, uploadedBytes = uploadTask.bytesCurrent, speed = speedString, speedValue = speed)

            ThreadUtils.runOnUiThread {
                listeners.forEach { it.onTaskCompleted(uploadTask) }
            }
        } else {
            // Any other stored status ends the loop.
            cancelProgress()
        }
    }

    private fun scheduleProgress() {
        if (!progressScheduled) {
            progressScheduled = true
            handler.post(progressTask)
        }
    }

    override fun onStateChanged(id: Int, state: TransferState?) {
        // Events for a task that is no longer in the store are ignored.
        OkBackupDataManager.instance.findTaskByUploadId(uploadTask.uploadId) ?: return

        if (OkBackupRepository.paused || OkBackupRepository.resuming) {
            LogUtils.eTag(tag, "当前在暂停中或恢复中，不处理S3状态")
            cancelProgress()
            return
        }

        LogUtils.eTag(tag, "${uploadTask.uploadId} => onStateChanged: ${state?.name}")
        when (state) {
            TransferState.WAITING -> {
                OkBackupDataManager.instance.updateBackupTask(uploadTask.createTime, uploadStatus = 1, s3Id = id)
                ThreadUtils.runOnUiThread {
                    listeners.forEach { it.onTaskQueued(uploadTask) }
                }
            }

            TransferState.IN_PROGRESS -> {
                // Only a task queued as status 1 moves to status 2, which keeps a late IN_PROGRESS
                // from overriding a paused or failed task.
                if (OkBackupDataManager.instance.findTaskByUploadId(uploadTask.uploadId)?.uploadStatus != 1) {
                    LogUtils.eTag(tag, "onStateChanged: 任务状态不是waiting，不处理")
                    return
                }

                startTime = System.currentTimeMillis()
                OkBackupDataManager.instance.updateBackupTask(uploadTask.createTime, uploadStatus = 2)
                ThreadUtils.runOnUiThread {
                    listeners.forEach { it.onTaskInProgress(uploadTask) }
                }
            }

            TransferState.PAUSED -> {
                // A pause of a task whose status is TransferState2's canceled state sends it back
                // to the queue as status 1, and a pause of a running task becomes status 3. Any
                // other status only stops the loop.
                when (OkBackupDataManager.instance.findTaskByUploadId(uploadTask.uploadId)?.uploadStatus) {
                    TransferState2.getStateCanceled() -> {
                        LogUtils.eTag(tag, "onStateChanged: 任务被优先级停止, 状态转成pending")
                        OkBackupDataManager.instance.updateBackupTask(uploadTask.createTime, uploadStatus = 1)
                        ThreadUtils.runOnUiThread {
                            listeners.forEach { it.onTaskQueued(uploadTask) }
                        }
                    }
                    2 -> {
                        OkBackupDataManager.instance.updateBackupTask(uploadTask.createTime, uploadStatus = 3)
                        ThreadUtils.runOnUiThread {
                            listeners.forEach { it.onTaskPaused(uploadTask) }
                        }
                    }
                }
                cancelProgress()
            }

            TransferState.RESUMED_WAITING -> {
                // S3 PAUSED → RESUMED_WAITING: 只更新状态和通知，不重置传输进度
                OkBackupDataManager.instance.updateBackupTask(uploadTask.createTime, uploadStatus = 1)

                ThreadUtils.runOnUiThread {
                    listeners.forEach { it.onTaskQueued(uploadTask) }
                }
            }

            TransferState.COMPLETED -> {
                if (completionHandled) return
                completionHandled = true
                // Status 5 is sent to the repository for confirmation, and the callback reports
                // whether it succeeded.
                OkBackupRepository.setUploadStatus(listOf(uploadTask.uploadId), 5) { success, retryCount, errorCode ->
                    handleRetryResult(success, retryCount, errorCode)
                }
                cancelProgress()
            }

            TransferState.FAILED -> {
                OkBackupDataManager.instance.updateBackupTask(uploadTask.createTime, uploadStatus = 4, errorCode = 1004, message = getStringSafe(R.string.upload_failed))
                uploadTask.errorCode = 1004
                ThreadUtils.runOnUiThread {
                    listeners.forEach { it.onTaskFailed(uploadTask) }
                }
                cancelProgress()
                checkTaskRetryable("S3 状态 FAILED")
            }

            else -> cancelProgress()
        }
    }

    override fun onError(id: Int, e: Exception?) {
        LogUtils.eTag(tag, "${uploadTask.uploadId} => onError: ${e?.message}")
        cancelProgress()

        val curTask = OkBackupDataManager.instance.findTaskByUploadId(uploadTask.uploadId)
        // An error on a task that is pausing is not recorded as a failure, and the loop has
        // already been stopped above.
        if (curTask != null && curTask.uploadStatus == TransferState2.getStatePausing()) return

        OkBackupDataManager.instance.updateBackupTask(uploadTask.createTime, uploadStatus = 4, errorCode = 1004, message = getStringSafe(R.string.upload_failed))
        checkTaskRetryable(e?.message)
        uploadTask.let {
            it.errorCode = 1004
            ThreadUtils.runOnUiThread {
                listeners.forEach { listener -> listener.onTaskFailed(it) }
            }
        }
    }

    private fun cancelProgress() {
        progressScheduled = false
        // Removes every pending post on this listener's own handler, which includes the progress
        // loop.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * These lists hold ids that handleRetryResult has already reported, and they only ever receive
     * this task's own id.
     */
    private var retriedIds: MutableList<Int> = mutableListOf()
    private var failedIds: MutableList<Int> = mutableListOf()

    /**
     * On success the task is stored with status 5 and observers receive onTaskRetrying. On failure
     * it is stored with status 4 and s3Id 0, and observers receive onTaskFailed. Each branch
     * checks its own list first, so it notifies at most once for this listener.
     */
    private fun handleRetryResult(success: Boolean, retryCount: Int, errorCode: Long?) {
        if (success) {
            OkBackupDataManager.instance.updateBackupTask(
                createTime = uploadTask.createTime,
                fileId = retryCount,
                uploadStatus = 5,
                finishTime = errorCode,
            )

            uploadTask.isRetry

            // 避免重复回调
            if (retriedIds.contains(uploadTask.uploadId)) {
                return
            }
            retriedIds.add(uploadTask.uploadId)

            ThreadUtils.runOnUiThread {
                listeners.forEach { it.onTaskRetrying(uploadTask) }
            }
        } else {
            // 避免重复回调
            if (failedIds.contains(uploadTask.uploadId)) {
                return
            }
            failedIds.add(uploadTask.uploadId)

            checkTaskRetryable("上传成功，但是服务端确认失败")
            OkBackupDataManager.instance.updateBackupTask(uploadTask.createTime, uploadStatus = 4, message = getStringSafe(R.string.upload_failed), s3Id = 0)

            ThreadUtils.runOnUiThread {
                listeners.forEach { it.onTaskFailed(uploadTask) }
            }
        }
    }

    private fun checkTaskRetryable(errorMessage: String?) {
        OkBackupDataManager.instance.findTaskByUploadId(uploadTask.uploadId)?.isRetry == true
    }
}
