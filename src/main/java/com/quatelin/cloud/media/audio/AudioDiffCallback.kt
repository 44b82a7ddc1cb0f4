/*
 * Drives list diffing for audio items: rows are matched by id and every matched pair is reported
 * as changed. For each pair it builds a MediaItemPayload whose flags tell AudioAdapter to rebind
 * only the name, the info line, or neither.
 */
package com.quatelin.cloud.media.audio

import androidx.recyclerview.widget.DiffUtil
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.media.MediaItemPayload

class AudioDiffCallback : DiffUtil.ItemCallback<CloudItem>() {
    override fun areItemsTheSame(oldItem: CloudItem, newItem: CloudItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CloudItem, newItem: CloudItem): Boolean {
        // Returning false sends every matched pair to getChangePayload, so each one is notified
        // even when nothing differs.
        return false
    }

    override fun getChangePayload(oldItem: CloudItem, newItem: CloudItem): Any {
        return MediaItemPayload().apply {
            // A payload with neither flag set causes no rebind in applyPayload.
            if (oldItem.name != newItem.name) fileNameChange = true
            if (oldItem.updateTime != newItem.updateTime
                || oldItem.totalSize != newItem.totalSize
                || oldItem.watchedPercent != newItem.watchedPercent
            ) fileInfoChange = true
        }
    }
}
