/*
 * Builds the suggestion list for the typed text and publishes it to the model's searchResults.
 * Empty input loads the full history and puts the current browser and clipboard entries at the
 * top. Other input runs browserHistoryWords and searchWords at the same time on IO coroutines,
 * keeping their jobs in model.searchJob and model.suggestJob. It then appends the history records
 * as type 4 entries after the suggestions.
 */
package com.fs.browser.tab.ui

import android.content.Context
import android.text.TextUtils
import com.fs.browser.search.SearchHistoryUtils
import com.fs.room.bean.CurrentBrowserBean
import com.fs.room.bean.SearchBean
import com.fs.room.bean.WebHistoryRecordBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

object AssociativeWordsLoader {
    // Puts the clipboard entry and the current browser entry at the top of the list
    private fun addSearchEntries(context: Context, bean: CurrentBrowserBean?, model: TabViewModel, list: MutableList<SearchBean>?) {
        var clipboardUrl = SearchHistoryUtils.instance.getClipboardUrl(context)
        clipboardUrl = clipboardUrl.trim()
        // The clipboard text is skipped when it is blank after trimming or is the literal text
        // "null".
        if (!TextUtils.isEmpty(clipboardUrl) && clipboardUrl != "null" && list != null) {
            list.add(0, SearchBean(clipContent = clipboardUrl, type = 2))
        }
        // This entry is also inserted at index 0 after the clipboard entry, so the final order is
        // current browser (type 1), clipboard (type 2), then history.
        if (bean != null && list != null) {
            list.add(0, SearchBean(currentBrowser = bean, type = 1))
        }
        // This is assigned even when list is null.
        model.searchResults.value = list
    }

    suspend fun loadAssociativeWords(s: String, model: TabViewModel, context: Context, currentBrowser: CurrentBrowserBean?) {
        if (TextUtils.isEmpty(s)) {
            model.isLoading = true
            SearchHistoryUtils.instance.getAllHistoryList("") { list ->
                addSearchEntries(context, currentBrowser, model, list.toMutableList())
            }
        } else {
            model.isLoading = false
            val lists = ArrayList<WebHistoryRecordBean>()
            // Both jobs are started before either is joined, so history lookup and word search
            // overlap. The two lists are read only after both joins return.
            val job = CoroutineScope(Dispatchers.IO).async {
                browserHistoryWords(s, lists)
            }
            model.searchJob = job
            val list = ArrayList<SearchBean>()
            val wordJob = CoroutineScope(Dispatchers.IO).async {
                searchWords(s, model, list)
            }
            model.suggestJob = wordJob
            // Both jobs are awaited before history records are appended, so
            // suggestions always come before history entries.
            model.suggestJob?.join()
            job.join()
            lists.forEach { record ->
                list.add(SearchBean(historyRecordBean = record, type = 4))
            }
            // In incognito mode, or when nothing matched, searchResults keeps its previous value.
            if (!model.isIncognito && list.size != 0) {
                model.searchResults.value = list
            }
        }
    }
}
