/*
 * Tells a RecyclerView DiffUtil when two search-list entries are the same row and when that row
 * needs rebinding, based on each entry's type code.
 */
package com.fs.browser.search

import androidx.recyclerview.widget.DiffUtil
import com.fs.room.bean.SearchBean

class SearchDiffCallback : DiffUtil.ItemCallback<SearchBean>() {
    override fun areItemsTheSame(oldItem: SearchBean, newItem: SearchBean): Boolean {
        // Items match only when their types agree and a per-type key matches; two null keys also
        // count as equal, and types outside 1–5 never match.
        return oldItem.type == newItem.type && (
                when (newItem.type) {
                    // current browser
                    1 -> (oldItem.currentBrowser?.currentBrowser == newItem.currentBrowser?.currentBrowser)
                    // clipboard content
                    2 -> oldItem.clipContent == newItem.clipContent
                    // search history entry
                    3 -> oldItem.searchHistoryBean?.searchId == newItem.searchHistoryBean?.searchId
                    // web history record
                    4 -> oldItem.historyRecordBean?.id == newItem.historyRecordBean?.id
                    // browser association
                    5 -> oldItem.browserAssociation?.currentBrowser == newItem.browserAssociation?.currentBrowser
                    else -> false
                })
    }

    override fun areContentsTheSame(oldItem: SearchBean, newItem: SearchBean): Boolean {
        // Compares the whole nested object with its equals, not just the key checked in
        // areItemsTheSame.
        return oldItem.type == newItem.type && when (newItem.type) {
            1 -> oldItem.currentBrowser == newItem.currentBrowser
            // Clipboard text is both identity and content, so changed text appears as a new item
            // rather than an update.
            2 -> oldItem.clipContent == newItem.clipContent
            3 -> oldItem.searchHistoryBean == newItem.searchHistoryBean
            4 -> oldItem.historyRecordBean == newItem.historyRecordBean
            5 -> oldItem.browserAssociation == newItem.browserAssociation
            else -> false
        }
    }
}
