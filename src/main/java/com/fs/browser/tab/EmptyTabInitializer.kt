/*
 * Page request listener that ignores the header callback, so it starts no page load.
 */
package com.fs.browser.tab

import android.webkit.WebView

class EmptyTabInitializer : PageRequestListener {
    override fun onLoadHeaders(webView: WebView, headers: Map<String, String>) {
    }
}
