package com.fs.browser.tab

import android.webkit.WebView

/**
 * Interface implemented for constructing webviews. Callbacks provide builders with access to the
 * current tab and the application in the case that they need to load settings or other
 * preferences.
 */
interface TabInitializer {
    /**
     * Initialize a [android.webkit.WebView]
     *
     * @param webView the [android.webkit.WebView] to initialize
     * @param headers the headers to add to requests
     */
    fun initialize(webView: WebView, headers:Map<String,String>)
}
