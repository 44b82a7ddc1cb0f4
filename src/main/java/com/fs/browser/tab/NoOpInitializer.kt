/*
 * Tab initializer that leaves the given WebView untouched, so a new tab starts empty.
 */
package com.fs.browser.tab

import android.webkit.WebView

/**
 * An implementation of TabInitializer that performs no action.
 *
 *
 * Allows a tab to be created without a source URL, leaving WebView in a blank state.
 */
class NoOpInitializer :TabInitializer{

    /**
     * Neither argument is read, so no page and no headers reach the WebView.
     */
    override fun initialize(
        webView: WebView,
        headers: Map<String, String>
    ) {

    }
}
