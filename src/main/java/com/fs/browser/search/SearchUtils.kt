/*
 * Turns text typed into the address bar into a URL to load. Full network URLs pass through
 * unchanged, URL-like text is routed through toHttps, and anything else becomes a results URL for
 * the search engine chosen in UserPreferences.
 */
package com.fs.browser.search

import android.webkit.URLUtil
import com.fs.base_lib.utils.https
import com.fs.base_lib.utils.toHttps
import com.fs.browser.preference.UserPreferences
import java.net.URLEncoder

object SearchUtils {
    /**
     * 执行搜索逻辑
     * @param keyword 关键字
     * @return 完整url地址
     */
    fun doSearch(keyword: String): String {
        var keyword = keyword
        if (URLUtil.isNetworkUrl(keyword)) {
            return keyword
        }
        if (!UrlFilter.isUrlInput(keyword)) {
            keyword = search(keyword)
            return keyword.https() ?: ""
        }
        return keyword.toHttps()
    }

    /**
     * 搜索
     */
    fun search(keyword: String): String {
        // keyword is URL encoded before insertion, and an unknown engine id falls back to Google.
        val keyword = URLEncoder.encode(keyword, "UTF-8")
        when (UserPreferences.searchEngine) {
            UserPreferences.SearchEngine.GOOGLE -> {
                return "https://www.google.com/search?source=hp&q=$keyword&oq=$keyword"
            }
            UserPreferences.SearchEngine.YAHOO -> {
                return "https://search.yahoo.com/search;?p=$keyword"
            }
            UserPreferences.SearchEngine.BING -> {
                return "https://www.bing.com/search?q=$keyword"
            }
            UserPreferences.SearchEngine.DUCKDUCKGO -> {
                return "https://duckduckgo.com/?q=$keyword"
            }
            else -> return "https://www.google.com/search?source=hp&q=$keyword&oq=$keyword"
        }
    }
}
