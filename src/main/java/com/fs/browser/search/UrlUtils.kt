package com.fs.browser.search

import android.util.Patterns
import android.webkit.URLUtil
import app.settings.BrowserSettings
import com.blankj.utilcode.util.LogUtils
import java.util.Locale
import java.util.regex.Pattern

    /**
     * Marks where getSearchEngineUrl templates insert the query; resolveUrl passes the same marker
     * to composeSearchUrl.
     */
    const val QUERY_PLACEHOLDER = "%s"
    const val SPACE_ENCODED = "%20"

    /**
     * Group 1 is the scheme or user-info prefix and group 2 is everything after it. Because of
     * (?i) a mixed-case scheme still matches and can be lowercased.
     */
    private val URL_PATTERN: Pattern = Pattern.compile(
            "(?i)"
                    + // switch on case insensitive matching
                    "("
                    + // begin group for scheme
                    "(?:http|https|file)://" + // start matching scheme
                    "|(?:inline|data|about|javascript):" + // or one of inline data
                    // about or javascript scheme
                    "|(?:.*:.*@)" + // or user info such as user:password@
                    ")" + // end group for scheme
                    "(.*)" // and the rest
    )

    /**
     * Resolve the url into a loadable url
     *
     * @param url            url to resolve
     * @param overrideSearch build a search url when the input is not a url
     * @param isIncognito    do not save the search history
     * @return return a uri string that represents the URL, or an empty string
     */
    fun resolveUrl(
            url: String,
            overrideSearch: Boolean = false,
            isIncognito: Boolean = false
    ): String {
        var url = url.trim()
        // Spaces are checked before any rewriting, since text with spaces that lacks a scheme is
        // treated as a search and not a URL.
        val urlContainsSpaces = url.contains(' ')
        val m = URL_PATTERN.matcher(url)
        if (m.matches()) {
            var scheme = m.group(1)
            requireNotNull(scheme) { "matches() implies this is non null" }
            val lowerCaseScheme = scheme.lowercase(Locale.getDefault())
            if (lowerCaseScheme != scheme) {
                scheme = lowerCaseScheme
                val rest = m.group(2)
                url = scheme + rest
            }
            // A schemed URL with spaces is only percent-encoded when it still forms a valid web
            // URL; otherwise it is returned with its spaces.
            if (urlContainsSpaces && Patterns.WEB_URL.matcher(url).matches()) {
                url = url.replace(" ", SPACE_ENCODED)
            }
        } else if (!urlContainsSpaces && Patterns.WEB_URL.matcher(url).matches()) {
            url = URLUtil.guessUrl(url)
            if (url.startsWith("http://")) {
                url = url.replace("http://", "https://")
            }
        } else if (overrideSearch) {
            // getSearchEngineUrl also records search history, so the history entry is written only
            // when the input falls through to a search.
            url = URLUtil.composeSearchUrl(
                            url,
                    getSearchEngineUrl(url, isIncognito),
                            QUERY_PLACEHOLDER
                    )
        } else {
            // An empty result tells the caller the input was neither a URL nor allowed to become a
            // search.
            return ""
        }
        return url
    }

    /**
     * Returns the search template for searchEngine2, and any value outside 1 to 4 falls back to
     * Google. As a side effect it saves keyword with the engine's base URL unless isIncognito is
     * true.
     */
    fun getSearchEngineUrl(keyword: String,isIncognito: Boolean): String {
        val searchUrl: String
        val searchBaseUrl: String
        when (BrowserSettings.searchEngine) {
            1 -> {
                searchUrl = "https://search.yahoo.com/search?p=$QUERY_PLACEHOLDER"
                searchBaseUrl = "https://search.yahoo.com"
            }
            2 ->{
                searchUrl =
                    "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q=$QUERY_PLACEHOLDER"
                searchBaseUrl = "https://www.google.com"
            }

            3 -> {
                searchUrl = "https://www.bing.com/search?q=$QUERY_PLACEHOLDER"
                searchBaseUrl = "https://www.bing.com"
            }

            4 -> {
                searchUrl = "https://duckduckgo.com/?t=lightning&q=$QUERY_PLACEHOLDER"
                searchBaseUrl = "https://duckduckgo.com"
            }

            // any other engine falls back to Google
            else ->{
                searchUrl =
                    "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q=$QUERY_PLACEHOLDER"
                searchBaseUrl = "https://www.google.com"
            }

        }
        if(!isIncognito) {
            SearchHistoryUtils.instance.saveSearchHistory(keyword, searchBaseUrl)
        }
        LogUtils.e("searchBrowser:${searchBaseUrl}_____keyword:$keyword")
        return searchUrl
    }
