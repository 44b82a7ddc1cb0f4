package com.fs.browser.tab

import android.webkit.URLUtil
import android.webkit.WebView
import com.fs.base_lib.utils.LogUtils
import com.fs.browser.search.SearchUtils
import com.fs.browser.search.UrlCheckUtils
import com.fs.browser.search.smartUrlFilter

/**
 * An implementation of TabInitializer that loads web content based on a [String].
 *
 *
 * Network URLs and empty ones are loaded as they are; anything else is filtered
 * and turned into a search.
 */
class UrlInitializer(private val url: String) : TabInitializer {

    override fun initialize(webView: WebView, headers: Map<String, String>) {
        LogUtils.eTag("tabShow","initialize loadUrl: $url")
        if (!URLUtil.isNetworkUrl(url) && !UrlCheckUtils.isEmptyOrBlankUrl(url)) {
            webView.loadUrl(SearchUtils.doSearch(smartUrlFilter(url.trim(), true)), headers)
        }else{
            webView.loadUrl(url, headers)
        }
    }
}
