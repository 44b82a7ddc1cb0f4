/*
 * Lets DiffUtil match download tasks by id and treat a task as changed when its cover, download
 * status or video duration differ.
 */
package com.quatelin.transfer.download

import androidx.recyclerview.widget.DiffUtil
import com.fs.room.bean.CustomDownLoadTask

/**
 * 对应的diff比较类
 */
class DownloadTaskDiffCallback : DiffUtil.ItemCallback<CustomDownLoadTask>() {
    override fun areItemsTheSame(oldItem: CustomDownLoadTask, newItem: CustomDownLoadTask): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CustomDownLoadTask, newItem: CustomDownLoadTask): Boolean {
        return oldItem.cover == newItem.cover && oldItem.downloadStatus == newItem.downloadStatus && oldItem.videoDuration == newItem.videoDuration
    }

    /**
     * Flags only duration and cover changes, so a status-only change yields a payload with both
     * flags false.
     */
    override fun getChangePayload(oldItem: CustomDownLoadTask, newItem: CustomDownLoadTask) = DownloadItemPayload(videoDuration = oldItem.videoDuration != newItem.videoDuration, cover = oldItem.cover != newItem.cover)
}
