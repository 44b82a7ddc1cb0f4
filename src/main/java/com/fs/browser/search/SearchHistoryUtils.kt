/*
 * Collects the history entries a browser search box lists: past search keywords and visited pages
 * from the Room database, plus a URL taken from the clipboard. getAllHistoryList runs queryHistory
 * and getBrowserHistoryList in parallel on the IO dispatcher and waits for both. It then wraps
 * each record in a SearchBean tagged with a type constant and hands the combined list to a
 * callback. Results arrive through callbacks rather than return values, and a failed query passes
 * null. saveSearchHistory writes on a background coroutine that nobody waits for.
 */
package com.fs.browser.search

import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import app.preference.OkPreferences
import com.fs.room.XDMDataBase
import com.fs.room.bean.SearchBean
import com.fs.room.bean.WebHistoryRecordBean
import com.fs.room.entry.SearchHistoryBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SearchHistoryUtils {
    companion object {
        const val TYPE_SUGGESTION = 1
        const val TYPE_URL = 2
        const val TYPE_SEARCH_HISTORY = 3
        const val TYPE_BROWSER_HISTORY = 4
        const val TYPE_BOOKMARK = 5

        /**
         * Built once on first access, under a lock, so concurrent callers share one instance.
         */
        val instance: SearchHistoryUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SearchHistoryUtils() }
    }

    /**
     * Matches text that begins with one of the listed schemes or with "www".
     */
    val urlPattern = Regex("^(http://|https://|ftp://|ftps://|file://|www).*")

    fun getClipboardUrl(context: Context): String {
        val systemService = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first item of the primary clip is read.
        return extractUrl(systemService.primaryClip?.getItemAt(0)?.text.toString())
    }

    /**
     * The callback runs on the caller's thread before this returns; null signals a failed query,
     * as distinct from an empty list.
     */
    fun queryHistory(keyword: String = "", block: (list: List<SearchHistoryBean>?) -> Unit = {}) {
        val already: List<SearchHistoryBean>?
        try {
            already = if (keyword.isEmpty()) {
                XDMDataBase.searchHistoryDao().getRecent()
            } else {
                XDMDataBase.searchHistoryDao().search(keyword)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            block(null)
            return
        }
        block(already)
    }

    fun extractUrl(input: String): String {
        return Regex("(?:https?://|www\\.)[^\\s，。,]+").findAll(input)
            .map { it.value }
            .toList()
            .firstOrNull() ?: input
    }

    suspend fun getAllHistoryList(s: String?, block: (list: List<SearchBean>) -> Unit = {}) {
        val searchHistoryList = arrayListOf<SearchHistoryBean>()
        val browserHistoryList = arrayListOf<WebHistoryRecordBean>()
        val mutableListOf: MutableList<Deferred<Unit>> = mutableListOf()
        // Each task fills its own list, and both lists are read only after every await below, so
        // the two tasks never touch shared data.
        mutableListOf.add(CoroutineScope(Dispatchers.IO).async() {
            // No keyword is passed, so this always takes the getRecent branch.
            queryHistory(block = {
                if (it != null) {
                    searchHistoryList.addAll(it)
                }
            })
        })
        mutableListOf.add(CoroutineScope(Dispatchers.IO).async() {
            getBrowserHistoryList(s, block = {
                if (it != null) {
                    val seen = mutableSetOf<String>()

                    // Keeps the first record per url in the order the DAO returned them.
                    val unique = it.filter { record ->
                        record.url.let { url ->
                            seen.add(url)  // add() returns true only the first time a url is seen
                        }
                    }
                    browserHistoryList.addAll(unique)
                }
            })
        })
        mutableListOf.forEach {
            it.await()
        }
        // Search-history entries come first, then browser-history entries.
        val bean: MutableList<SearchBean> = mutableListOf()
        searchHistoryList.forEach {
            bean.add(
                SearchBean(
                    null,
                    null,
                    it,
                    null,
                    null,
                    TYPE_SEARCH_HISTORY
                )
            )
        }
        browserHistoryList.forEach {
            bean.add(
                SearchBean(
                    null,
                    null,
                    null,
                    it,
                    null,
                    TYPE_BROWSER_HISTORY
                )
            )
        }
        block(bean)
    }

    fun saveSearchHistory(keyword: String, searchBrowser: String) {
        if (!TextUtils.isEmpty(keyword)) {
            CoroutineScope(Dispatchers.IO).launch {
                val historyBean = XDMDataBase.searchHistoryDao().getByContent(keyword)
                // If the keyword is already stored, that row is deleted. Only a keyword not yet
                // stored is inserted, stamped with the current time.
                if (historyBean != null) {
                    historyBean.searchTime = System.currentTimeMillis()
                    XDMDataBase.searchHistoryDao().delete(historyBean)
                } else {
                    val bean = SearchHistoryBean()
                    bean.searchTime = System.currentTimeMillis()
                    bean.keyword = keyword
                    bean.url = searchBrowser
                    XDMDataBase.searchHistoryDao().insert(bean)
                }
            }
        }
    }


    suspend fun getBrowserHistoryList(
        s: String?,
        block: (list: List<WebHistoryRecordBean>?) -> Unit = {}
    ) {
        val list: List<WebHistoryRecordBean>
        try {
            list = XDMDataBase.webHistoryRecordDao().run {
                // A non-empty query filters the current user's records by url. Otherwise the first
                // page of 50 is returned, starting at offset 0.
                if (!s.isNullOrEmpty()) {
                    searchByUrl(s, OkPreferences.userId)
                } else {
                    getPageForUser(OkPreferences.userId, "", 50, 0)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            block(null)
            return
        }
        // Passes a mutable copy of the query result.
        block(list.toMutableList())
    }


}
