/*
 * Holds one offline-download task that Gson fills from snake_case JSON keys; fields without
 * SerializedName map by their Kotlin names. The check methods derive state from fileInfo's status
 * codes, transferStatus and the extension of downloadName, and the media-type checks read only
 * downloadName, never fileInfo. As a ShareFileBean it gives sharing code fileInfo's fileId and
 * downloadName.
 */
package com.quatelin.libhttp.bean

import com.quatelin.libbase.bean.ShareFileBean
import app.common.ext.isAudioFile
import app.common.ext.isImageFile
import app.common.ext.isVideoExtension
import com.google.gson.annotations.SerializedName

/**
 * 离线下载数据对象
 */
data class OfflineItem(
    @SerializedName("create_time")
    val createTime: Long,                       // 创建时间
    @SerializedName("download_fail_type")
    var downloadFailType: Int? = null,          // 下载失败类型
    @SerializedName("download_fail_type_text")
    var downloadFailTypeText: String? = null,   // 下载失败类型文本
    @SerializedName("download_name")
    var downloadName: String? = null,           // 文件名
    @SerializedName("download_segment")
    var downloadSegment: Int? = null,           // 下载片数
    @SerializedName("download_size")
    var downloadSize: Long? = null,             // 已经下载的大小
    @SerializedName("download_status")
    var downloadStatus: Int? = null,            // 资源下载状态
    @SerializedName("download_status_text")
    var downloadStatusText: String? = null,     // 资源下载状态文本
    @SerializedName("file_info")
    var fileInfo: FileInfo? = null,             // 文件信息
    @SerializedName("folder_info")
    val folderInfo: CloudFolderInfo? = null,         // 文件夹信息
    @SerializedName("id")
    val id: Int,                                // 离线业务的id
    @SerializedName("is_folder")
    val isFolder: Int? = null,                  // 是否文件夹
    @SerializedName("is_m3u8")
    var isM3u8: Boolean? = null,                // 是否m3u8文件
    @SerializedName("source_page")
    val sourcePage: String? = null,             // 资源页面url
    @SerializedName("source_link")
    val sourceLink: String? = null,             // 原始链接
    @SerializedName("total_segment")
    var totalSegment: Int? = null,              // 总片数
    @SerializedName("total_size")
    var totalSize: Long? = null,                // 总大小
    @SerializedName("transfer_status")
    var transferStatus: Int? = null,            // 转储状态
    @SerializedName("transfer_status_text")
    var transferStatusText: String? = null,   // 转储状态文本
    var displayName: String? = null,     // 显示名称
    var watchedPercent: Int? = null,     // 观看百分比
    var isFileRemove: Boolean = false,       // 文件是否被删除
    var isFileExpired: Boolean = false,      // 文件是否过有效期
    var isTaskDelete: Boolean = false,       // 任务是否被删除
) : ShareFileBean {

    // True when the isFileRemove flag is set, or when fileInfo reports status 2 together with
    // deleteType 1. A null fileInfo counts as deleted only through the flag. isFileExpired and
    // isTaskDelete are not read here.
    fun isFileDelete(): Boolean {
        return isFileRemove || (fileInfo != null && fileInfo?.status == 2 && fileInfo?.deleteType == 1)
    }

    // Only a transferStatus of exactly 3 counts, so null gives false.
    fun isSaved(): Boolean {
        return transferStatus != null && transferStatus == 3
    }

    // 是否图片文件
    fun isImage(): Boolean {
        return downloadName.isImageFile()
    }

    // 是否视频文件
    fun isVideo(): Boolean {
        return downloadName.isVideoExtension()
    }

    // 是否音频文件
    fun isAudio(): Boolean {
        return downloadName.isAudioFile()
    }

    // 是否视频或音频
    fun isVideoOrAudio(): Boolean {
        return isVideo() || isAudio()
    }

    // 是否有效文件
    fun isFileValid(): Boolean {
        // Stricter than the inverse of isFileDelete. It needs isFileRemove false, isSaved true and
        // fileInfo status 1, so a null fileInfo gives false.
        return !isFileRemove && isSaved() && (fileInfo?.status == 1)
    }

    // 文件类型
    fun getFileType(): String {
        // isM3u8 takes precedence over the name. Otherwise the text after the last dot is used, so
        // "clip.part.mp4" gives "mp4", while a name with no dot or a null name gives "".
        return if (isM3u8 == true) {
            "m3u8"
        } else {
            downloadName?.substringAfterLast(".", "") ?: ""
        }
    }

    // Falls back to -1 when fileInfo is null.
    override fun getShareId(): Int {
        return fileInfo?.fileId ?: -1
    }

    // A null downloadName becomes "", so the share name is never null.
    override fun getShareName(): String {
        return downloadName ?: ""
    }
}
