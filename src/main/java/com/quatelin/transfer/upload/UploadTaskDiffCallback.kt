/*
 * Tells DiffUtil how to compare UploadTask lists. Tasks with equal createTime are one row, and a
 * row is redrawn only when its upload status, cloud-removal flag or error code differs.
 */
package com.quatelin.transfer.upload

import androidx.recyclerview.widget.DiffUtil
import com.fs.room.bean.UploadTask

class UploadTaskDiffCallback : DiffUtil.ItemCallback<UploadTask>() {

    /**
     * 判断是否是同一个条目
     */
    override fun areItemsTheSame(oldItem: UploadTask, newItem: UploadTask): Boolean {
        // Tasks that share a createTime would be matched as one row, so identity depends on that
        // value being distinct per task.
        return oldItem.createTime == newItem.createTime
    }

    //判断条目的内容（上传状态、云端文件是否删除、错误码）是否相同
    override fun areContentsTheSame(oldItem: UploadTask, newItem: UploadTask): Boolean {
        return oldItem.uploadStatus == newItem.uploadStatus
                && oldItem.isCloudFileRemove == newItem.isCloudFileRemove
                && oldItem.errorCode == newItem.errorCode
    }

    //内容改变时，将会以payload的方式发送数据
    override fun getChangePayload(oldItem: UploadTask, newItem: UploadTask): Any {
        // Every changed row gets a new payload with both flags at their default false, so the bind
        // call receives a non-empty payload list rather than none.
        return UploadItemPayload()
    }

}
