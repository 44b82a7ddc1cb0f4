/*
 * Wraps a download's end cause and classifies it as completed or busy.
 */
package app.download

import com.liulishuo.okdownload.core.cause.EndCause

/**
 * 下载结果。
 */
data class DownloadResult(val cause: EndCause) {
    /**
     * 下载是否完成
     */
    fun isCompleted(): Boolean {
        return cause == EndCause.COMPLETED
    }

    /**
     * 下载是否忙
     */
    fun isBusy(): Boolean {
        // Same-task and file contention both count as busy.
        return cause == EndCause.SAME_TASK_BUSY || cause == EndCause.FILE_BUSY
    }

}
