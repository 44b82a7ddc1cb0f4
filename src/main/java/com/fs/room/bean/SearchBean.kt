/*
 * Carries one search-list entry: any of several optional sources plus an integer type.
 */
package com.fs.room.bean

import com.fs.room.entry.SearchHistoryBean

data class SearchBean(
    var currentBrowser: CurrentBrowserBean? = null, var clipContent: String? = null,
    var searchHistoryBean: SearchHistoryBean? = null, var historyRecordBean: WebHistoryRecordBean? = null,
    var browserAssociation: BrowserAssociationBean? = null, var type: Int = 0
)
