/*
 * Collects browser history records that match a search text into a list owned by the caller. Each
 * callback batch is appended with duplicate URLs removed.
 */
package com.fs.browser.tab.ui

import com.fs.browser.search.SearchHistoryUtils
import com.fs.room.bean.WebHistoryRecordBean

suspend fun browserHistoryWords(searchText: String, list: MutableList<WebHistoryRecordBean>) {
    SearchHistoryUtils.instance
        .getBrowserHistoryList(searchText) { dbList ->
            addUniqueUrlRecords(list, dbList)
        }
}

private fun addUniqueUrlRecords(
    combinedList: MutableList<WebHistoryRecordBean>,
    historyList: List<WebHistoryRecordBean>?
) {
    if (historyList != null) {
        // Keeps only the first record for each URL, and all null URLs share one key. Records
        // already in the combined list are not checked against this batch.
        val seen = HashSet<String?>()
        val filteredHistoryList = ArrayList<WebHistoryRecordBean>()
        for (record in historyList) {
            if (seen.add(record.url)) {
                filteredHistoryList.add(record)
            }
        }
        combinedList.addAll(filteredHistoryList)
    }
}
