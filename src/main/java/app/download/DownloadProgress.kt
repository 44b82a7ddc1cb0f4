/*
 * Holds a download task's current and total byte offsets and derives a progress ratio from them,
 * treating a total of -1 as unknown.
 */
package app.download

import com.liulishuo.okdownload.DownloadTask

/**
 * 下载进度。
 */
data class DownloadProgress(val task: DownloadTask, val currentOffset: Long, val totalOffset: Long) {

    /**
     * 进度比例。
     */
    val progress: Float
        get() {
            if (totalOffset == UNKNOWN_TOTAL) {
                return ZERO
            }
            if (totalOffset == 0L) {
                // With a zero total, receiving nothing counts as complete, which also avoids
                // dividing by zero.
                return if (currentOffset == 0L) 1f else ZERO
            }
            // For example, 50 of 200 gives 0.25.
            return currentOffset * 1.0f / totalOffset
        }

    /**
     * 下载总数是否未知。
     */
    fun isTotalUnknown(): Boolean {
        return totalOffset == UNKNOWN_TOTAL
    }

    companion object {
        /**
         * 进度起始值。
         */
        const val ZERO = 0.0f

        /**
         * 总数未知时使用此值。
         */
        const val UNKNOWN_TOTAL = -1L
    }

}
