/*
 * Turns user input into an address to load. Network URLs pass through unchanged. Input not judged
 * a URL becomes a search on the engine chosen by BrowserSettings.searchEngine. Anything else gets
 * an https scheme.
 */
package com.fs.browser.search

import android.webkit.URLUtil
import java.net.URLEncoder
import app.common.ext.ensureHttpsScheme
import app.common.ext.upgradeHttpToHttps
import app.settings.BrowserSettings
import com.fs.browser.search.UrlFilter

object SearchUrls {
    fun buildSearchUrl(keyword: String): String {
        // Form encoding turns spaces into plus signs, so "a b" becomes "a+b".
        val encoded = URLEncoder.encode(keyword, "UTF-8")
        // Codes 1, 3 and 4 pick Yahoo, Bing and DuckDuckGo. Any other value, 2 included, falls to
        // Google.
        return when (BrowserSettings.searchEngine) {
            1 -> "https://search.yahoo.com/search;?p=$encoded"
            3 -> "https://www.bing.com/search?q=$encoded"
            4 -> "https://duckduckgo.com/?q=$encoded"
            else -> "https://www.google.com/search?source=hp&q=$encoded&oq=$encoded"
        }
    }

    fun resolveInput(input: String): String {
        return if (URLUtil.isNetworkUrl(input)) {
            input
        } else if (!UrlFilter.isUrlInput(input)) {
            buildSearchUrl(input).upgradeHttpToHttps() ?: ""
        } else {
            input.ensureHttpsScheme()
        }
    }
}
