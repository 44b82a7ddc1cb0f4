/*
 * Loads a tab's starting address into a WebView, turning free text into a search request.
 */
package com.fs.browser.tab

import android.webkit.URLUtil
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils
import com.fs.browser.search.SearchUtils
import com.fs.browser.search.UrlFilter
import com.fs.browser.search.resolveUrl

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
        // http and https URLs and blank addresses load unchanged. Anything else, such as "cats",
        // is trimmed, resolved and passed to doSearch. The network check uses the untrimmed
        // string.
        if (!URLUtil.isNetworkUrl(url) && !UrlFilter.isBlankUrl(url)) {
            webView.loadUrl(SearchUtils.doSearch(resolveUrl(url.trim(), true)), headers)
        }else{
            webView.loadUrl(url, headers)
        }
    }
}
