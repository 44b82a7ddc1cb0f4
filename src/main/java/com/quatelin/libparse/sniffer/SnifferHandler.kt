/*
 * Runs sniffing callbacks on the main thread through delayed Android messages. scheduleLoadCache
 * and scheduleSniff hold back loadCacheParseRes and snifferFileSize by configured delays, and drop
 * repeat requests while one is still queued. showAnalyzing and scheduleCloseAnalyze drive
 * analyzingWhiteRes, sharing lastStartTime so the indicator stays up at least
 * SnifferConfig.initialDelayMs. showAnalyzing should come first: before that, lastStartTime is 0
 * and the close is sent at once.
 */
package com.quatelin.libparse.sniffer

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libparse.SnifferConfig

/**
 * All three callbacks are called from handleMessage on the main looper, whatever thread scheduled
 * them.
 */
class SnifferHandler(
    val loadCacheParseRes: () -> Unit,
    val snifferFileSize: (loadURL: String) -> Unit,
    val analyzingWhiteRes: (Boolean, Boolean) -> Unit,
) : Handler(Looper.getMainLooper()) {

    companion object {
        const val MSG_LOAD_CACHE = 1
        const val MSG_URL = 2

        var MSG_SHOW_ANALYZE = 4

        var MSG_CLOSE_ANALYZE = 5
    }

    /**
     * Set by showAnalyzing and read by scheduleCloseAnalyze; 0 until the first show, so elapsed is
     * then huge and the close delay is 0.
     */
    private var lastStartTime = 0L

    fun cancelLoad() {
        removeMessages(MSG_LOAD_CACHE)
    }

    fun cancelAll() {
        removeCallbacksAndMessages(null)
    }

    fun hasUrlMessage(url: String): Boolean {
        return hasMessages(MSG_URL, url)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            MSG_LOAD_CACHE -> {
                // 1. 执行真正的加载逻辑（放在 Handler 里天然具备防抖特性）
                this@SnifferHandler.loadCacheParseRes()
            }

            MSG_URL -> {
                // obj is the url queued by scheduleSniff.
                val loadURL = msg.obj.toString()
                snifferFileSize(loadURL)
            }

            MSG_SHOW_ANALYZE -> {
                LogUtils.eTag("zhengjy", "showSniffingAnalyze")
                // First flag true means show; the second flag is unused for a show and passed as
                // false.
                analyzingWhiteRes(true, false)
            }

            MSG_CLOSE_ANALYZE -> {
                LogUtils.eTag("zhengjy", "closeSniffingAnalyze")
                // Kotlin == here uses equals, so a boxed 1 from scheduleCloseAnalyze gives true
                // and 0 gives false.
                val res = msg.obj == 1
                analyzingWhiteRes(false, res)
            }
        }

    }

    fun scheduleCloseAnalyze(isEmpty: Boolean) {
        LogUtils.eTag("SnifferHandler", "删除")
        // 1. 计算当前已经过了多久
        val elapsed = System.currentTimeMillis() - lastStartTime

        // 2. 【核心逻辑】计算需要补多久的时间
        // 如果总耗时 elapsed 还没到 initialDelayMs，就补齐差额；如果超过了，就 0 延迟立即关闭
        val delay = if (elapsed < SnifferConfig.initialDelayMs) {
            // With initialDelayMs of 800 and 300 ms since showAnalyzing, the close waits 500 ms.
            SnifferConfig.initialDelayMs - elapsed
        } else {
            0L
        }

        // 3. 发送“关闭”消息，带上补齐的延迟时间
        // 队列里会按照时间排好：[开始] -> [补齐的延迟] -> [关闭]
        removeMessages(MSG_SHOW_ANALYZE)
        // Only the latest close survives; a show still queued from the same main-thread turn is
        // dropped, so its callback never runs.
        removeMessages(MSG_CLOSE_ANALYZE)
        // obj 传 1 表示 isEmpty 为 true, 否则传 0
        sendMessageDelayed(obtainMessage(MSG_CLOSE_ANALYZE, if (isEmpty) 1 else 0), delay)
    }

    fun scheduleSniff(url: String) {
        // An already queued url or an empty string schedules nothing.
        if (hasUrlMessage(url) || url.length == 0) {
            return
        }
        sendMessageDelayed(obtainMessage(MSG_URL, url), SnifferConfig.timeoutMs)
    }

    fun showAnalyzing() {
        // 1. 记录开始时间
        lastStartTime = System.currentTimeMillis()

        // 2. 【关键】先清理掉所有的相关消息
        // 防止之前发过的任务还在队列里，比如之前还没执行完的 Close，或者连按两次的 Show
        removeMessages(MSG_SHOW_ANALYZE)
        // Removing a pending close keeps an earlier scheduled close from hiding the new show.
        removeMessages(MSG_CLOSE_ANALYZE)

        // 3. 立即发送无延迟消息
        sendEmptyMessage(MSG_SHOW_ANALYZE)
    }

    fun scheduleLoadCache() {
        // The first call starts the timer and later calls are ignored until it fires; the delay is
        // not restarted.
        if (hasMessages(MSG_LOAD_CACHE)) {
            return
        }
        sendEmptyMessageDelayed(MSG_LOAD_CACHE, SnifferConfig.mediumDelayMs)
    }

}
