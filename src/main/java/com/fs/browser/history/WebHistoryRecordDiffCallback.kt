/*
 * Tells DiffUtil to match history records by id and to detect when a matched record's URL, title,
 * image or stored position changed. For such records it returns flags for each field, which the
 * adapter uses to rebind only those parts.
 */
package com.fs.browser.history

import androidx.recyclerview.widget.DiffUtil
import com.fs.room.bean.WebHistoryRecordBean

class WebHistoryRecordDiffCallback : DiffUtil.ItemCallback<WebHistoryRecordBean>() {
    override fun areItemsTheSame(oldItem: WebHistoryRecordBean, newItem: WebHistoryRecordBean): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: WebHistoryRecordBean, newItem: WebHistoryRecordBean): Boolean {
        // Position is included so that a record that moved gets its day header recomputed.
        return oldItem.url == newItem.url &&
                oldItem.title == newItem.title &&
                oldItem.webSiteImg == newItem.webSiteImg &&
                oldItem.position == newItem.position
    }

    /**
     * Used for same-id records whose contents differ; each flag is true only where that field
     * differs.
     */
    override fun getChangePayload(oldItem: WebHistoryRecordBean, newItem: WebHistoryRecordBean): Any {
        val refreshWebImg = oldItem.webSiteImg != newItem.webSiteImg
        val refreshUrl = oldItem.url != newItem.url
        val refreshTitle = oldItem.title != newItem.title
        val refreshPosition = oldItem.position != newItem.position

        return WebHistoryRecordItemPayload(
            refreshPosition = refreshPosition,
            refreshUrl = refreshUrl,
            refreshTitle = refreshTitle,
            refreshWebImg = refreshWebImg
        )
    }
}
