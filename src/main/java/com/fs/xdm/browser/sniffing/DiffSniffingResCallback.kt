/*
 * DiffUtil callback for sniffed results. Two entries count as the same item when their url
 * matches, and that item's row is redrawn when any of the listed fields differ.
 */
package com.fs.xdm.browser.sniffing

import androidx.recyclerview.widget.DiffUtil
import com.fs.parse.data.SnifferParseRes

/**
 * 嗅探结果的比较回调
 *
 */
class DiffSniffingResCallback : DiffUtil.ItemCallback<SnifferParseRes>() {
    /**
     * Identity rests on url alone. A result with the same url but a new resolution or audioUrl is
     * treated as the same item updated in place.
     */
    override fun areItemsTheSame(oldItem: SnifferParseRes, newItem: SnifferParseRes): Boolean =
        oldItem.url == newItem.url

    /**
     * 比较双方Item的内容是否相同
     */
    override fun areContentsTheSame(oldItem: SnifferParseRes, newItem: SnifferParseRes): Boolean =
        oldItem.url == newItem.url && oldItem.fileSize == newItem.fileSize
                && oldItem.fileSizeLoading == newItem.fileSizeLoading && oldItem.sizeStr == newItem.sizeStr
                && oldItem.labelID == newItem.labelID && oldItem.resolution == newItem.resolution
                && oldItem.tbr == newItem.tbr && oldItem.cover == newItem.cover
                && oldItem.duration == newItem.duration && oldItem.title == newItem.title
                && oldItem.audioUrl == newItem.audioUrl

}
