/*
 * Receives media reports from page JavaScript and turns each usable video source into a queued
 * sniff task. notifyMedia parses the JSON into a JsParseBean and hands it to dispatchSniffTasks.
 * For every observed result with a network URL, that method fetches headers for the owner and
 * page, marks parsing as started, and adds a SnifferParseTask to SnifferThreadUtils.
 */
package com.quatelin.libparse.js

import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import app.media.ParseUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libparse.bean.JsParseBean
import com.quatelin.libparse.bean.ObserveResult
import com.quatelin.libparse.bean.RealVideoUrlRes
import com.quatelin.libparse.bean.WhiteVideoUrlRes
import com.quatelin.libparse.sniffer.SnifferNet
import com.quatelin.libparse.sniffer.SnifferParseTask
import com.quatelin.libparse.native_.task.SnifferThreadUtils

/**
 * JS调用Android交互接口
 */
class AndroidInterface(
        private val ownerId: Long,
        private val parseJsContentWhite: (adSign: Long, bean: WhiteVideoUrlRes, headers: Map<String, String>?) -> Unit,
        private val parseJsContent: (url: String, adSign: Long, bean: RealVideoUrlRes, headers: Map<String, String>?) -> Unit
) {
    companion object {
        const val TAG = "JS嗅探"
    }

    /**
     * JavaScript calls arrive on a WebView bridge thread, not the main thread. An empty href or an
     * ownerId of -1 drops the whole message. Any exception, such as malformed JSON, is printed and
     * swallowed, so the call never fails back into the page.
     */
    @JavascriptInterface
    fun notifyMedia(string: String) {
        try {
            val bean = GsonUtils.fromJson(string, JsParseBean::class.java)
            if (bean.href.isEmpty() || ownerId == -1L) return
            dispatchSniffTasks(bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dispatchSniffTasks(bean: JsParseBean) {
        bean.observeResult.forEach { observeResult: ObserveResult ->
            if (URLUtil.isNetworkUrl(observeResult.src)) {

                LogUtils.eTag(TAG, "--->" + GsonUtils.toJson(observeResult))

                // The fallback only satisfies the nullable type, since a null src already failed
                // the URL check.
                val src = observeResult.src ?: ""
                val headers = SnifferNet.getHeaders(ownerId, bean.href)
                ParseUtils.startParse(ownerId)
                // The task gets its own mutable copy of the headers from SnifferNet.
                val task = SnifferParseTask(bean.href, ownerId, src, headers.toMutableMap(), "GET",
                        observeResult.pageTitle, 1, )
                SnifferThreadUtils.addTask(task, 7)
            }
        }
    }

}
