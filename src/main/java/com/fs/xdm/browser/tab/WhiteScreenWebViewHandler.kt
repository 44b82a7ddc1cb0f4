/*
 * Finds a WebView that still reports zero content height and only then scrolls it down one pixel
 * and logs it. The check and the scroll can also be called on their own.
 */
package com.fs.xdm.browser.tab

import android.webkit.WebView

import com.fs.base_lib.utils.LogUtils

object WhiteScreenWebViewHandler {

    /**
     * webView 页面白屏
     */
    fun checkAndHandleBlankScreen(webView: WebView) {
        if (isBlank(webView)) {
            nudgeScroll(webView)
        }
    }

    /**
     * 判断是否白屏（内容高度为 0）
     */
    fun isBlank(webView: WebView): Boolean {
        return webView.contentHeight == 0
    }
    /**
     * 将 webView 页面滚动 1 像素
     */
    fun nudgeScroll(webView: WebView) {
        LogUtils.e("WhiteScreenWebViewHandler","XYZ webView tab is start, scroll by 1")
        webView.scrollBy(0, 1)
    }

}
