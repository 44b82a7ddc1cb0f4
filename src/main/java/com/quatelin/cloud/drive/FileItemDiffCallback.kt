/*
 * Tells the RecyclerView diff which cloud file items are the same entry, by id, and whether their
 * shown content changed: name, type, modification time and thumbnail path. For changed items, the
 * payload lets the bound view refresh only the cover, the name or the time.
 */
package com.quatelin.cloud.drive

import android.net.Uri
import androidx.recyclerview.widget.DiffUtil
import com.quatelin.cloud.drive.bean.ThirdCloudFileItem
import com.quatelin.libbase.bean.FilesItemPayload

/**
 * Compare file item content difference class
 * 比较文件项内容差异
 */
class FileItemDiffCallback : DiffUtil.ItemCallback<ThirdCloudFileItem>() {
    override fun areItemsTheSame(oldItem: ThirdCloudFileItem, newItem: ThirdCloudFileItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ThirdCloudFileItem, newItem: ThirdCloudFileItem): Boolean {
        // The paths are parsed only when the raw links differ, and a null link is parsed as an
        // empty string rather than passed on as null.
        if (oldItem.thumbnailLink != newItem.thumbnailLink) {
            // 缩略图链接只比较路径部分，忽略查询参数的变化
            val oldPartUrl = Uri.parse(oldItem.thumbnailLink ?: "").path
            val newPartUrl = Uri.parse(newItem.thumbnailLink ?: "").path
            if (oldPartUrl != newPartUrl) return false
        }
        return oldItem.name == newItem.name &&
                oldItem.fileType == newItem.fileType &&
                oldItem.modifiedTime == newItem.modifiedTime
    }

    override fun getChangePayload(oldItem: ThirdCloudFileItem, newItem: ThirdCloudFileItem): Any =
        FilesItemPayload(
            refreshCover = oldItem.thumbnailLink != newItem.thumbnailLink,
            refreshName = oldItem.name != newItem.name,
            refreshTime = oldItem.modifiedTime != newItem.modifiedTime
        )
}
