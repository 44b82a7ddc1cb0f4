/*
 * Schedules sniffing events on the main thread's message queue and passes each one to a single
 * SniffingListener when it comes due. Callers post timeout, file-size and analysis-session
 * messages, several of them delayed by SnifferConfig values. handleMessage maps each message code
 * to one listener callback. Pending messages are the only shared state: re-arming the analysis
 * timer removes the earlier one, while the timeout and per-url file-size paths post nothing if a
 * matching message is already queued. release empties the queue and drops the listener.
 */
package com.fs.parse.parse

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.fs.base_lib.utils.LogUtils
import com.fs.parse.SnifferConfig
import com.fs.parse.utils.SniffingListener

/**
 * Bound to the main looper, so listener callbacks run on the UI thread whichever thread posts the
 * message.
 */
class SnifferHandler : Handler(Looper.getMainLooper()) {

    companion object {
        var SNIFFING_SEND_MESSAGE = 0

        var SNIFFING_SEND_TIMEOUT = 1

        var SNIFFING_SEND_FILE_SIZE = 2

        var SNIFFING_ANALYZE_SESSION = 4

        var SNIFFING_ANALYZE_SESSION_CLOSE = 5

        var SNIFFING_ANALYZE_CANCEL = 6
    }

    @JvmField
    var sniffingListener: SniffingListener? = null

    /**
     * 分析会话继续时间
     */
    fun analyzingWhiteRes() {
        // Removing first restarts the countdown, so repeated calls push the session-start callback
        // later instead of queuing several.
        removeMessages(SNIFFING_ANALYZE_SESSION)
        sendMessageDelayed(
            obtainMessage(SNIFFING_ANALYZE_SESSION),
            SnifferConfig.snifferWhiteAnalyzeTime
        )
    }

    fun calculateSnifferFileSize(url: String) {
        // Skips an empty url and any url that already has a file-size message queued, so each url
        // gets at most one pending callback.
        if (!hasFileSizeMessage(url) && url.isNotEmpty()) {
            sendMessageDelayed(
                obtainMessage(SNIFFING_SEND_FILE_SIZE, url),
                SnifferConfig.snifferLimitTimeOut
            )
        }
    }

    fun cancelSnifferAnalyze() {
        // The close message is queued before the cancel message, so analyzingWhiteRes(false) runs
        // before clearWhiteAnalyzing.
        closeSniffingAnalyze()
        sendEmptyMessage(SNIFFING_ANALYZE_CANCEL)
    }

    /**
     * 关闭分析会话
     */
    fun closeSniffingAnalyze() {
        LogUtils.eTag("SnifferHandler", "删除")
        removeMessages(SNIFFING_ANALYZE_SESSION)
        sendEmptyMessage(SNIFFING_ANALYZE_SESSION_CLOSE)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            SNIFFING_SEND_MESSAGE -> {

            }

            SNIFFING_SEND_TIMEOUT -> {
                sniffingListener?.loadCacheParseRes()
            }

            SNIFFING_SEND_FILE_SIZE -> {
                // obj is the url that calculateSnifferFileSize attached to the message.
                sniffingListener?.snifferFileSizeCalculationFinish(msg.obj.toString())
            }

            SNIFFING_ANALYZE_SESSION -> { //分析会话启动
                sniffingListener?.analyzingWhiteRes(true)
            }

            SNIFFING_ANALYZE_SESSION_CLOSE -> { //分析会话关闭
                sniffingListener?.analyzingWhiteRes(false)
            }

            SNIFFING_ANALYZE_CANCEL -> { //分析会话取消
                sniffingListener?.clearWhiteAnalyzing()
            }
        }
    }

    fun release() {
        clear()
        sniffingListener = null
    }

    fun setSnifferListener(snifferListener: SniffingListener) {
        this.sniffingListener = snifferListener
    }

    fun sniffingMsgTimer() {
        sendEmptyMessage(SNIFFING_SEND_MESSAGE)

        // 检查之前是否有未处理的任务，如果有就返回，这样不会执行后面添加任务
        if (hasPendingTimeout()) {
            return
        }

        // 超时与过滤时间相同
        // 因此直接使用过滤相同的时间作为超时
        sendEmptyMessageDelayed(
            SNIFFING_SEND_TIMEOUT,
            SnifferConfig.filterLimitTimeOut
        )
    }

    fun hasPendingTimeout(): Boolean =
        hasMessages(SNIFFING_SEND_TIMEOUT)

    fun hasFileSizeMessage(url: String): Boolean =
        hasMessages(SNIFFING_SEND_FILE_SIZE, url)

    fun clear() {
        // A null token removes every pending callback and message of this handler, including
        // delayed ones.
        removeCallbacksAndMessages(null)
    }

    fun clearSniffingMsgTimer() {
        // Only the timeout is removed, so queued session or file-size messages still fire.
        removeMessages(SNIFFING_SEND_TIMEOUT)
    }

}
