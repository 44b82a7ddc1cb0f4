package com.fs.browser.tab

import android.webkit.WebView

/** A bridge that a tab screen hands its current web view to (BaseTabFragment.webViewBridge). */
interface Continuation {
    fun attachWebView(webView: WebView?)
}
