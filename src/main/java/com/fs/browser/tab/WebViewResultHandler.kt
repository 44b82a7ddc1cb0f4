/*
 * Fills a WebView transport message with the given WebView when headers arrive, then sends the
 * message to its target.
 */
package com.fs.browser.tab

import android.os.Message
import android.webkit.WebView

class WebViewResultHandler(private val resultMessage: Message) : PageRequestListener {

    override fun onLoadHeaders(webView: WebView, headers: MutableMap<String, String>) {
        (resultMessage.obj as WebView.WebViewTransport).webView = webView
        resultMessage.sendToTarget()
    }

}
