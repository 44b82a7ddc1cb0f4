/*
 * Tells DiffUtil how DownloadWrapBean rows match and change. Identity is theSameId, and folder
 * rows always count as changed. A single task counts as changed when its status differs from the
 * status recorded at the previous comparison.
 */
package com.quatelin.transfer.download

import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.LogUtils

/**
 * 对应的diff比较类
 */
class DownloadWrapBeanDiffCallback : DiffUtil.ItemCallback<DownloadWrapBean>() {
    override fun areItemsTheSame(oldItem: DownloadWrapBean, newItem: DownloadWrapBean): Boolean {
        LogUtils.wTag("DLDiffCallback","areItemsTheSame: ${oldItem.theSameId == newItem.theSameId}")
        return oldItem.theSameId == newItem.theSameId
    }

    override fun areContentsTheSame(oldItem: DownloadWrapBean, newItem: DownloadWrapBean): Boolean {
        val resultFolder = oldItem.isFolderType || newItem.isFolderType
        val result = if (resultFolder) {
            false
        } else if (newItem.downloadTask?.lastDownloadStatus == -1) {
            true
        } else {
            // Only newItem is read: its stored last status is compared with its current one, then
            // overwritten, so checking the same object again reports no change until the status
            // moves.
            val sameStatus = newItem.downloadTask?.lastDownloadStatus == newItem.downloadTask?.downloadStatus
            newItem.downloadTask?.lastDownloadStatus = newItem.downloadTask?.downloadStatus ?: -1
            sameStatus
        }
        LogUtils.wTag("devuser","areContentsTheSame: $result")
        return result
    }

    override fun getChangePayload(oldItem: DownloadWrapBean, newItem: DownloadWrapBean) =DownloadItemPayload()
}
