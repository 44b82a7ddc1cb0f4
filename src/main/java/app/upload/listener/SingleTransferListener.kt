/*
 * Tracks one S3 upload for an UploadTask, mirrors its state into the task stored by
 * OKUploadDataManager, and passes events to the shared observer set on the main thread. State
 * callbacks write status codes and notify observers of each transition. The first progress
 * callback starts a one-second main-thread poll that works out the speed and writes bytes and
 * speed until a pause, completion, failure, error or missing task stops it. Completion is
 * confirmed through OKUploadRepository, whose callback takes either a retry path or a
 * failed-confirm path, each acted on at most once per listener.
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
import com.quatelin.libupload.OKUploadDataManager
import com.quatelin.libupload.OKUploadRepository
import transfer.status.TransferState2
import java.util.concurrent.CopyOnWriteArraySet

/**
 * S3 传输监听器，监听状态更新、进度更新和错误
 */
class SingleTransferListener(
    val uploadTask: UploadTask,
) : TransferListener {

    val logTag = "上传-SingleTransferListener"
    /**
     * Observer set owned by OKUploadDataManager; being copy-on-write, observers can be added or
     * removed while a notify loop is iterating it.
     */
    private val listeners: CopyOnWriteArraySet<UploadTaskObserver> =
        OKUploadDataManager.instance.getListeners()

    /**
     * Reset when the transfer enters IN_PROGRESS, so speed is measured from that moment.
     */
    private var startTime: Long = System.currentTimeMillis()
    /**
     * lastBytes and stallCount together detect polls in which no new bytes arrived.
     */
    private var lastBytes: Long = uploadTask.bytesCurrent
    private var bytesCurrent: Long = uploadTask.bytesCurrent
    private var stallCount = 0
    /**
     * True while pollRunnable is queued or running; it keeps the runnable from being posted twice.
     */
    private var pollScheduled = false

    private val handler = Handler(Looper.getMainLooper())
    private val pollRunnable = object : Runnable {
        override fun run() {
            pollProgress()
            // Re-posts itself every second; once stopPolling clears the flag, the chain ends after
            // the current tick.
            if (pollScheduled) handler.postDelayed(this, 1000)
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        val currentTask =
            OKUploadDataManager.instance.findTaskByUploadId(uploadTask.uploadId) ?: return
        // Progress is recorded only while the stored task has status 2, the value written on
        // IN_PROGRESS.
        if (currentTask.uploadStatus != 2) return
        LogUtils.eTag(logTag, uploadTask.uploadId.toString() + " => " + "notifyProgress: ${bytesCurrent.toFloat()/bytesTotal}, bytesCurrent:${bytesCurrent}, bytesTotal:${bytesTotal}")
        // The task's byte count only moves forward, while the field below keeps the raw latest
        // value used for the speed and stall checks.
        if (bytesCurrent > uploadTask.bytesCurrent) uploadTask.bytesCurrent = bytesCurrent
        this.bytesCurrent = bytesCurrent
        schedulePoll()
    }

    private fun updateProgress() {
        val status = OKUploadDataManager.instance
            .findTaskByUploadId(uploadTask.uploadId)?.uploadStatus
        // A pausing or Wi-Fi-paused task ends the poll chain, so no further speed updates are
        // written.
        if (status == TransferState2.statePausedWifi || status == TransferState2.statePausing) {
            stopPolling()
            return
        }
        // The task has left the manager, so there is nothing left to update.
        if (status == null) {
            stopPolling()
            return
        }

        val current = System.currentTimeMillis()

        if (lastBytes != bytesCurrent) {
            lastBytes = bytesCurrent
            stallCount = 0
        } else {
            // Each poll without new bytes adds one; after more than ten in a row, roughly eleven
            // seconds, the reported speed drops to zero.
            stallCount++
        }

        val elapsed = current - startTime
        // Guards the division below when a poll lands in the same millisecond as startTime.
        if (elapsed == 0L) return

        // Bytes per second since startTime; for example, 5,000,000 bytes after 2,500 ms gives
        // 2,000,000 B/s, which is then formatted with a /s suffix.
        val rawSpeed = bytesCurrent.toFloat() / elapsed * 1000f
        val speed = if (rawSpeed >= 0 && stallCount <= 10) rawSpeed else 0f
        val formattedSpeed = with(FileSizeUtils) { speed.formatFileSize("/s") }

        // Each tick rewrites status 2 with the latest bytes and speed, then notifies observers
        // through onTaskCompleted.
        uploadTask.uploadStatus = 2
        OKUploadDataManager.instance.updateTaskFields(
            createTime = uploadTask.createTime ,
            uploadStatus = 2,
            bytesCurrent = uploadTask.bytesCurrent,
            speed = formattedSpeed
        )
        runOnUiThread { notifyCompleted() }
    }

    override fun onStateChanged(id: Int, state: TransferState?) {
        val manager = OKUploadDataManager.instance
        // Callbacks for tasks the manager no longer holds are ignored.
        if (manager.findTaskByUploadId(uploadTask.uploadId) == null) return
        LogUtils.eTag(logTag,uploadTask.uploadId.toString() + " => " + "onStateChanged: ${state?.name}")
        when (state) {
            TransferState.WAITING -> {
                // Stores the S3 transfer id together with status 1 for this task.
                manager.updateTaskFields(
                    createTime = uploadTask.createTime,
                    uploadStatus = 1,
                    s3Id = id
                )
                runOnUiThread { notifyQueued() }
            }
            TransferState.IN_PROGRESS -> {
                startTime = System.currentTimeMillis()
                manager.updateTaskFields(
                    createTime = uploadTask.createTime,
                    uploadStatus = 2
                )
                runOnUiThread { notifyInProgress() }
            }
            TransferState.PAUSED -> {
                // Only a task stored with status 2 is moved to 3 and announced; polling stops
                // whatever the stored status is.
                if (manager.findTaskByUploadId(uploadTask.uploadId)?.uploadStatus == 2) {
                    manager.updateTaskFields(
                        createTime = uploadTask.createTime,
                        uploadStatus = 3
                    )
                    runOnUiThread { notifyPaused() }
                }
                stopPolling()
            }
            TransferState.RESUMED_WAITING -> {
                manager.updateTaskFields(
                    createTime = uploadTask.createTime,
                    uploadStatus = 1
                )
                runOnUiThread { notifyResumed() }
            }
            TransferState.COMPLETED -> {
                // Reports status 5 for this uploadId to the repository; the callback's result goes
                // to handleRetryResult.
                OKUploadRepository.setUploadStatus(
                    listOf(uploadTask.uploadId),
                    5
                ) { isRetry, errorCode, requestId ->
                    handleRetryResult(isRetry, errorCode, requestId)
                }
                stopPolling()
            }
            TransferState.FAILED -> {
                manager.updateTaskFields(
                    createTime = uploadTask.createTime,
                    uploadStatus = 4,
                    errorCode = 1004,
                    errorMsg = getStringSafe(R.string.upload_failed)
                )
                uploadTask.errorCode = 1004
                runOnUiThread { notifyFailed() }
                stopPolling()
                checkRetryable("S3 状态 FAILED")
            }
            else -> {
                stopPolling()
            }
        }
    }

    override fun onError(id: Int, e: Exception?) {
        LogUtils.eTag(logTag,uploadTask.uploadId.toString() + " => " + "onError: ${e?.message}")
        stopPolling()
        val currentTask =
            OKUploadDataManager.instance.findTaskByUploadId(uploadTask.uploadId)
        // An error while the task is pausing is not recorded as a failure; polling was already
        // stopped above.
        if (currentTask?.uploadStatus == TransferState2.statePausing) return
        OKUploadDataManager.instance.updateTaskFields(
            createTime = uploadTask.createTime,
            uploadStatus = 4,
            errorCode = 1004,
            errorMsg = getStringSafe(R.string.upload_failed)
        )
        checkRetryable(e?.message)
        uploadTask.errorCode = 1004
        runOnUiThread { notifyError() }
    }

    /**
     * Each list only ever holds this task's uploadId, so they act as once-only flags for the two
     * outcomes of handleRetryResult.
     */
    private val retryIds = mutableListOf<Int>()
    private val failedIds = mutableListOf<Int>()

    // 校验重传结果
    private fun handleRetryResult(isRetry: Boolean, errorCode: Int, requestId: Long?) {
        if (isRetry) {
            // Writes the callback's errorCode into fileId and requestId into completeTime,
            // together with status 5.
            OKUploadDataManager.instance.updateTaskFields(
                createTime = uploadTask.createTime,
                fileId = errorCode,
                uploadStatus = 5,
                completeTime = requestId
            )
            if (!retryIds.contains(uploadTask.uploadId)) {
                retryIds.add(uploadTask.uploadId)
                OKUploadRepository.showUploadCompletedToast()
                runOnUiThread { notifyRetrying() }
            }
        } else if (!failedIds.contains(uploadTask.uploadId)) {
            failedIds.add(uploadTask.uploadId)
            checkRetryable("上传成功，但是服务端确认失败")
            // Marks status 4 and resets s3Id to 0.
            OKUploadDataManager.instance.updateTaskFields(
                createTime = uploadTask.createTime,
                uploadStatus = 4,
                errorMsg = getStringSafe(R.string.upload_failed),
                s3Id = 0
            )
            runOnUiThread { notifyFailedConfirm() }
        }
    }

    private fun checkRetryable(err: String?) {
        val currentTask =
            OKUploadDataManager.instance.findTaskByUploadId(uploadTask.uploadId)
        if (currentTask?.isRetry == true) {
            // 可以额外上报埋点
        }
    }



    // region 通知观察者
    private fun runOnUiThread(block: () -> Unit) {
        ThreadUtils.runOnUiThread(block)
    }

    private fun notifyQueued() = listeners.forEach { it.onTaskQueued(uploadTask) }
    private fun notifyInProgress() = listeners.forEach { it.onTaskInProgress(uploadTask) }
    private fun notifyPaused() = listeners.forEach { it.onTaskPaused(uploadTask) }
    /**
     * Resumed transfers are reported to observers as queued; failure, failed confirmation and
     * error all go to onTaskFailed.
     */
    private fun notifyResumed() = listeners.forEach { it.onTaskQueued(uploadTask) }
    private fun notifyCompleted() = listeners.forEach { it.onTaskCompleted(uploadTask) }
    private fun notifyFailed() = listeners.forEach { it.onTaskFailed(uploadTask) }
    private fun notifyRetrying() = listeners.forEach { it.onTaskRetrying(uploadTask) }
    private fun notifyFailedConfirm() = listeners.forEach { it.onTaskFailed(uploadTask) }
    private fun notifyError() = listeners.forEach { it.onTaskFailed(uploadTask) }
    // endregion

    // region 轮询逻辑
    private fun schedulePoll() {
        // Only the first progress callback posts the runnable, which runs at once and then every
        // second.
        if (!pollScheduled) {
            pollScheduled = true
            handler.post(pollRunnable)
        }
    }

    private fun pollProgress() {
        updateProgress()
    }

    private fun stopPolling() {
        pollScheduled = false
        // Clears every pending post on this listener's own handler, so a queued tick never runs.
        handler.removeCallbacksAndMessages(null)
    }
    // endregion
}
