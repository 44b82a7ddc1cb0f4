/*
 * Tells DiffUtil how CloudItem rows compare: the same row by id, unchanged content when update
 * time, name and parent name all match, and, when content differs, which parts changed so a bind
 * can redraw only those.
 */
package com.quatelin.cloud.media.videos

import androidx.recyclerview.widget.DiffUtil
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.media.MediaItemPayload

class VideoItemCallback : DiffUtil.ItemCallback<CloudItem>() {
    override fun areItemsTheSame(oldItem: CloudItem, newItem: CloudItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CloudItem, newItem: CloudItem): Boolean {
        return oldItem.updateTime == newItem.updateTime &&
                oldItem.name == newItem.name &&
                oldItem.parentName == newItem.parentName
    }

    /**
     * A difference in update time or parent name flags the info line, and a difference in name
     * flags the title.
     */
    override fun getChangePayload(oldItem: CloudItem, newItem: CloudItem): Any {
        return MediaItemPayload(
            fileInfoChange = oldItem.updateTime != newItem.updateTime || oldItem.parentName != newItem.parentName,
            fileNameChange = oldItem.name != newItem.name
        )
    }
}
