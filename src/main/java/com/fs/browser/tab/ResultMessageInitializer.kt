/*
 * Completes a pending new-window request by placing the tab's WebView into the message's transport
 * and then sending the message back to its handler.
 */
package com.fs.browser.tab

import android.os.Message
import android.webkit.WebView

/**
 * An implementation of [TabInitializer] that hands the [android.webkit.WebView] over
 * through the [android.webkit.WebView.WebViewTransport] of a [android.os.Message]
 * and then sends that message.
 */
class ResultMessageInitializer(val resultMessage: Message) : TabInitializer {

    override fun initialize(
        webView: WebView,
        headers: Map<String, String>
    ) {
        // The message's obj must be a WebViewTransport, or this cast throws ClassCastException.
        val webViewTransport: WebView.WebViewTransport =
            resultMessage.obj as WebView.WebViewTransport
        webViewTransport.webView = webView
        resultMessage.sendToTarget()
    }
}
