/*
 * Keeps an in-memory stack of visited URLs for each tab, keyed by tab position. pushHistory adds
 * non-blank URLs and skips a URL equal to the top entry. isNeedRestore is true only when more than
 * one URL is stacked. getFirst returns the oldest URL and then discards that tab's whole stack.
 */
package com.fs.browser.tab

import com.blankj.utilcode.util.LogUtils
import com.fs.browser.search.UrlFilter
import java.util.Stack

object WebHistory {

    /**
     * key : tab position
     * value : 该标签页已压入的url栈
     */
    private val historyMap = HashMap<Long, Stack<String>>()


    fun getFirst(position: Long): String {
        val first = if (historyMap.containsKey(position)) {
            historyMap[position]?.firstElement() ?: ""
        } else {
            ""
        }
        // Reading consumes the history, so a second call for the same position returns an empty
        // string.
        removeAllHistory(position)
        return first
    }

    fun isNeedRestore(position: Long) = (historyMap[position]?.isNotEmpty() == true && historyMap[position]?.size!! > 1)

    fun pushHistory(position: Long, url: String) {
        if (UrlFilter.isBlankUrl(url)) return
        if (historyMap.containsKey(position)) {
            if (historyMap[position]?.peek() == url) {
                return
            }
        } else {
            historyMap[position] = Stack<String>()
        }
        LogUtils.dTag("webHistory", "$position pushHistory: $url")
        historyMap[position]?.push(url)

    }

    fun removeAllHistory(position: Long) {
        LogUtils.dTag("webHistory", "removeHistory $position")
        historyMap.remove(position)
    }
}
