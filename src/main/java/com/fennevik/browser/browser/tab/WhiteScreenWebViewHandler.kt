package com.fennevik.browser.browser.tab

import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils

object WhiteScreenWebViewHandler {
    /**
     * 判断WebView是否发生了白屏
     *
     * @param webView WebView 实例
     * @return 如果WebView没有加载内容，返回true（视为白屏）；否则返回false
     */
    fun isWebViewBlank(webView: WebView): Boolean {
        // A contentHeight of 0 means no content has been laid out, and that is treated as a blank
        // page.
        return webView.contentHeight == 0
    }

    /**
     * 处理白屏的 WebView，在检测到白屏时进行唤醒
     *
     * @param webView WebView 实例
     */
    fun checkWhiteScreen(webView: WebView) {
        if (isWebViewBlank(webView)) {
            nudgeWebView(webView)
        }
    }

    /**
     * 将 WebView 向下滚动 1 像素
     *
     * @param webView WebView 实例
     */
    fun nudgeWebView(webView: WebView) {
        LogUtils.e("WhiteScreenWebViewHandler", "ZZC webView tab is start, scroll by 1")

        // Scrolls down by 1 pixel and only runs when the page is judged blank.
        webView.scrollBy(0, 1)
    }
}
