/*
 * A PageRequestListener that, once headers arrive for a load, restores the WebView's saved state
 * from the Bundle it holds.
 */
package com.fs.browser.tab

import android.os.Bundle
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils

class BundleStoreInitializer(val bundle: Bundle) : PageRequestListener {
    override
    fun onLoadHeaders(webView: WebView, headers: Map<String, String>) {
        LogUtils.eTag("BundleStore", "BundleInitializer initialize")
        webView.restoreState(bundle)
    }



}
