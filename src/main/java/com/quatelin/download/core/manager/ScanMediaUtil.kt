/*
 * Batches media-scanner requests: each queued path restarts a ten-second timer on the main
 * handler, and when it fires, all collected paths are scanned in one call and the list is cleared.
 */
package com.quatelin.download.core.manager

import android.media.MediaScannerConnection
import android.os.Handler
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils

object ScanMediaUtil {
    // 扫描去抖：合并多次扫描请求
    private val mainHandler: Handler = ThreadUtils.getMainHandler()
    private const val SCAN_DELAY_MS = 10000L
    private val pendingPaths = mutableListOf<String>()
    private val scanRunnable = Runnable { scanPendingPaths() }

    private fun scanPendingPaths() {
        try {
            MediaScannerConnection.scanFile(Utils.getApp(), pendingPaths.toTypedArray(), null, null)
        } catch (e: Throwable) {
        }
        // The list is cleared even if the scan call throws, so failed paths are not retried.
        pendingPaths.clear()
    }

    fun queueMediaScan(path: String) {
        try {
            pendingPaths.add(path)
            mainHandler.removeCallbacks(scanRunnable)
            mainHandler.postDelayed(scanRunnable, SCAN_DELAY_MS)
        } catch (e: Throwable) {
        }
    }
}
