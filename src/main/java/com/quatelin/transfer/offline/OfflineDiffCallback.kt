/*
 * Tells DiffUtil how to match OfflineItem entries: by id for identity, and by the file, status,
 * name, size and segment fields for contents. Every content check is logged. Any changed pair
 * yields an OfflineItemPayload, so the adapter can rebind partly instead of fully.
 */
package com.quatelin.transfer.offline

import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libhttp.bean.OfflineItem

class OfflineDiffCallback : DiffUtil.ItemCallback<OfflineItem>() {
    override fun areItemsTheSame(oldItem: OfflineItem, newItem: OfflineItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: OfflineItem, newItem: OfflineItem): Boolean {
        // Also compares the result of isFileValid(), so a change in it marks the item changed even
        // when every stored field matches.
        return (oldItem.fileInfo == newItem.fileInfo
                && oldItem.downloadStatus == newItem.downloadStatus
                && oldItem.transferStatus == newItem.transferStatus
                && oldItem.downloadName == newItem.downloadName
                && oldItem.isM3u8 == newItem.isM3u8
                && oldItem.totalSize == newItem.totalSize
                && oldItem.downloadSize == newItem.downloadSize
                && oldItem.totalSegment == newItem.totalSegment
                && oldItem.downloadSegment == newItem.downloadSegment
                && oldItem.isFileValid() == newItem.isFileValid()).also {
            LogUtils.wTag("OfflineDiffCallback", "areContentsTheSame: $it")
        }
    }

    override fun getChangePayload(oldItem: OfflineItem, newItem: OfflineItem): Any {
        return OfflineItemPayload()
    }
}
