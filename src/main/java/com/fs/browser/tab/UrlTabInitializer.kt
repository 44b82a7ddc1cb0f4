/*
 * Starts a tab's first load from a stored string and passes the given headers along.
 */
package com.fs.browser.tab

import android.webkit.URLUtil
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils
import com.fs.browser.search.SearchUrls
import com.fs.browser.search.UrlFilter
import com.fs.browser.search.resolveUrl

class UrlTabInitializer(val url: String) : PageRequestListener {
    override fun onLoadHeaders(webView: WebView, headers: Map<String, String>) {
        LogUtils.eTag("tabShow", "initialize loadUrl: $url")
        // Network URLs and filtered inputs load unchanged; any other input is trimmed and passed
        // through resolveUrl and SearchUrls.resolveInput first.
        if (URLUtil.isNetworkUrl(url) || UrlFilter.isFiltered(url)) {
          webView.loadUrl(url,headers)
        } else {
          webView.loadUrl(SearchUrls.resolveInput(resolveUrl(url.trim().toString(), true)),headers)
        }
    }
}
