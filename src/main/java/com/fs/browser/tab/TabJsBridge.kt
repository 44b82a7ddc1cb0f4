/*
 * Receives calls from page JavaScript and replays them on the tab's web view. It either refreshes
 * the tab or loads the URL the page chose.
 */
package com.fs.browser.tab

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.LogUtils

class TabJsBridge(private val xdWebView: XDWebView) {

    @JavascriptInterface
    fun backToSafety() {
        LogUtils.eTag("tabShow", "backToSafety")
        // JavascriptInterface methods do not run on the UI thread, so the work is posted to the
        // WebView.
        xdWebView.webView?.post {
            xdWebView.postRefreshEvent()
        }
    }

    @JavascriptInterface
    fun proceedAnyway(url: String, isSSL: Int) {
        LogUtils.eTag("tabShow", "proceedAnyway, isSSL:$isSSL")
        xdWebView.webView?.post {
            xdWebView.pendingUrlLoad = true
            // Only an isSSL value of 1 records the URL as pendingUrl; other values just flag the
            // pending load.
            if (isSSL == 1){
                xdWebView.pendingUrl = url
            }
            xdWebView.loadUrl(url)
        }
    }

}
