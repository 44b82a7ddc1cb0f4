/*
 * JavaScript bridge for an error page that lets the page send the tab home or reload a blocked
 * URL.
 */
package com.fs.browser.tab

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.LogUtils

class WebErrorInterface(val tab: XDWebView) {
    private fun goBackHome() {
        tab.goBackByHome()
    }

    private fun loadUrlAnyway(isSSL: Int, url: String) {
        tab.processAnyway = true
        if (isSSL == 1)
            tab.sslProcessAnywayUrl = url
        tab.loadUrl(url)
    }

    @JavascriptInterface
    fun backToSafety() {
        LogUtils.eTag("tabShow","backToSafety")
        // Bridge methods run off the UI thread, so the work is posted to the WebView. If webView
        // is null, the request is dropped.
        tab.webView?.post {
            goBackHome()
        }
    }

    @JavascriptInterface
    fun proceedAnyway(url: String, isSSL: Int) {
        LogUtils.eTag("tabShow","proceedAnyway, isSSL:$isSSL")
        tab.webView?.post { loadUrlAnyway(isSSL, url) }
    }
}
