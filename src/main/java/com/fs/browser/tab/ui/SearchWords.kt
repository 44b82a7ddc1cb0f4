/*
 * Fetches search suggestions for a text and appends each one to a shared list as a SearchBean. It
 * then publishes a snapshot of the whole list to the view model's searchResults, unless the view
 * model is loading.
 */
package com.fs.browser.tab.ui

import com.fs.browser.search.SearchSuggestionUtils
import com.fs.room.bean.BrowserAssociationBean
import com.fs.room.bean.SearchBean

suspend fun searchWords(
    text: String,
    model: TabViewModel,
    combinedListAlreadyFiltered: MutableList<SearchBean>
) {

    SearchSuggestionUtils.fetchSuggestions(text) { socData ->
        addAssociationsToList(model, combinedListAlreadyFiltered, socData)
    }
}

private fun addAssociationsToList(
    model: TabViewModel,
    combinedList: MutableList<SearchBean>,
    associationData: List<BrowserAssociationBean>?
) {
    //处理搜索推荐词
    if (associationData != null) {
        for (association in associationData) {
            combinedList.add(
                SearchBean(
                    null, null, null, null, association, 5
                )
            )
        }
        // While isLoading is set, entries are appended but not published to searchResults.
        if (!model.isLoading) {
            // toList posts a copy, so later appends to the shared list do not change a value that
            // was already published.
            model.searchResults.postValue(combinedList.toList())
        }
    }
}
