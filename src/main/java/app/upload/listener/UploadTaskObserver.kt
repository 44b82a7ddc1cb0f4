/*
 * Upload task event callbacks; every method has an empty default, so observers override only what
 * they need.
 */
package app.upload.listener

import com.fs.room.bean.UploadTask

interface UploadTaskObserver {

    fun onTaskQueued(uploadTask: UploadTask) {}
    fun onTaskInProgress(uploadTask: UploadTask) {}
    fun onTaskPaused(uploadTask: UploadTask) {}
    fun onTaskCompleted(uploadTask: UploadTask) {}
    fun onTaskRetrying(uploadTask: UploadTask) {}
    fun onTaskFailed(uploadTask: UploadTask) {}

    /**
     * List-level callbacks, which SingleTransferListener does not call.
     */
    fun onTasksAdded(uploadTask: List<UploadTask>) {}
    fun onTasksRemoved(uploadTask: List<UploadTask>) {}
    fun onTasksUpdated(uploadTask: List<UploadTask>) {}
}
