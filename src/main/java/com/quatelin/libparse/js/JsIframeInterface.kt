/*
 * Exposes methods to page JavaScript, most of which only write their arguments to the log.
 * getIframeContent is the one path that passes data on: it forwards both arguments unchanged to
 * the loadIframeContent callback. showFail routes to showOnError, and startAnalysis does nothing.
 */
package com.quatelin.libparse.js

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.LogUtils

/**
 * 用于解析界面的iframe
 */
class JsIframeInterface(val loadIframeContent: (url: String?, headers: String?) -> Unit) {

    companion object {
        /**
         * Also serves as the log tag for every message written here.
         */
        const val JAVA_OBJ_NAME = "JavaObj"
    }

    /**
     * The second argument u is passed as the callback's headers parameter, and nulls go through
     * unchanged. The callback runs on the WebView bridge thread, so it must switch threads before
     * any UI work.
     */
    @JavascriptInterface
    fun getIframeContent(str: String?, u: String?) {
        LogUtils.eTag(JAVA_OBJ_NAME, "getIframeContent str == $str")
        loadIframeContent.invoke(str, u)
    }

    @JavascriptInterface
    fun getIframeContents(src: String?) {
        LogUtils.eTag(JAVA_OBJ_NAME, "getIframeContents$src")
    }

    /**
     * The message is ignored, so the resulting log entry only says "showOnError".
     */
    @JavascriptInterface
    fun showFail(message: String) {
        showOnError()
    }

    @JavascriptInterface
    fun showDescription(str: String) {
        LogUtils.eTag(JAVA_OBJ_NAME, "showDescription str == $str")
    }


    @JavascriptInterface
    fun showSource(html: String?) {
        LogUtils.eTag(JAVA_OBJ_NAME, "showSource html == $html")
    }

    @JavascriptInterface
    fun showOnError() {
        LogUtils.eTag(JAVA_OBJ_NAME, "showOnError")
    }

    @JavascriptInterface
    fun startAnalysis() {

    }

    @JavascriptInterface
    fun getReferer(str: String) {
        LogUtils.eTag(JAVA_OBJ_NAME, "getReferer  == $str")
    }

    @JavascriptInterface
    fun onVideoInfo(info: String) {
        LogUtils.eTag(JAVA_OBJ_NAME, "onVideoInfo == $info")
    }


    @JavascriptInterface
    fun onLongClickIndex(indexStr: String) {
        LogUtils.eTag(JAVA_OBJ_NAME, "onLongClickIndex == $indexStr")
    }

    /**
     * Each of the six arguments is logged on its own line. No request is made and nothing is
     * returned to the page.
     */
    @JavascriptInterface
    fun nativeRequest(
        method: String?, url: String?, header: String?, param: String?,
        action: String?, config: String?
    ) {
        LogUtils.eTag(JAVA_OBJ_NAME, "nativeRequest")
        LogUtils.eTag(JAVA_OBJ_NAME, "method == $method")
        LogUtils.eTag(JAVA_OBJ_NAME, "url == $url")
        LogUtils.eTag(JAVA_OBJ_NAME, "header == $header")
        LogUtils.eTag(JAVA_OBJ_NAME, "param == $param")
        LogUtils.eTag(JAVA_OBJ_NAME, "action == $action")
        LogUtils.eTag(JAVA_OBJ_NAME, "config == $config")
    }
}
