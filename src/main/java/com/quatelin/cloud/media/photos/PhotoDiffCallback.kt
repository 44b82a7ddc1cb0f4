/*
 * Matches photo and date-title rows across list updates for DiffUtil, and builds a payload for
 * matched rows whose contents changed.
 */
package com.quatelin.cloud.media.photos

import androidx.recyclerview.widget.DiffUtil
import com.quatelin.cloud.bean.PhotosWrapBean
import com.quatelin.cloud.media.MediaItemPayload

class PhotoDiffCallback : DiffUtil.ItemCallback<PhotosWrapBean>() {
    override fun areItemsTheSame(oldItem: PhotosWrapBean, newItem: PhotosWrapBean): Boolean {
        // Two titles match by date; any other pair matches by fileId.
        return if (oldItem.isTitle && newItem.isTitle) {
            oldItem.dateTitle == newItem.dateTitle
        } else {
            oldItem.fileId == newItem.fileId
        }
    }
    override fun areContentsTheSame(oldItem: PhotosWrapBean, newItem: PhotosWrapBean): Boolean {
        // Two titles never compare equal, so matched titles always reach getChangePayload.
        return (!oldItem.isTitle || !newItem.isTitle) && oldItem.fileId == newItem.fileId
    }
    override fun getChangePayload(oldItem: PhotosWrapBean, newItem: PhotosWrapBean): Any {
        return MediaItemPayload(titleChange = oldItem.dateTitle != newItem.dateTitle)
    }
}
