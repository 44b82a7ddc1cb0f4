/*
 * Persists one upload job as a Room row in upload_task, keyed by createTime, and exposes it as a
 * ShareFileBean through fileId and fileName. Stored fields carry progress as bytesCurrent against
 * fileSize, plus status and error details. The @Ignore fields hold display values that Room does
 * not save. Getters derive a whole percent, progress text and a size pulled from errorMsg. The
 * type checks combine file-name helpers with fileType codes.
 */
package com.fs.room.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.quatelin.libbase.bean.ShareFileBean
import app.common.ext.isAudioFile
import app.common.ext.isImageFile
import app.common.ext.isVideoExtension
import kotlin.math.abs
import kotlin.text.Regex
import kotlin.text.RegexOption

@Entity(
    tableName = "upload_task",
)
class UploadTask : ShareFileBean {
    /**
     * createTime is the primary key, so two tasks created with the same value map to one row; it
     * must be unique per task.
     */
    @PrimaryKey
    var createTime: Long = 0
    var uploadId: Int = 0
    var userId: Int = 0
    var fileId: Int = 0
    var folderId: Int = 0
    var fileUuid: String = ""
    var saveToPath: String = ""
    var captureTime: Long = 0

    var localBucketId: Long = 0
    var uploadStatus: Int = 0
    var bytesCurrent: Long = 0L
    var s3Id: Int = 0
    var fileType: Int = 0
    var fileName = ""
    var fileSize: Long = 0L
    var fileExt = ""
    var fileHash = ""
    var filePath = ""
    var width: Int = 0
    var height: Int = 0
    var duration: Long = 0
    var bucketName = ""
    var fileKey = ""
    var errorCode = 0
    var errorMsg = ""
    var downloadUrl = ""
    var isCloudFileRemove = false //云盘文件是否删除
    var isFileInvalid = false //本地文件是否失效
    var completeTime = 0L  //完成时间

    /** 临时显示名 */
    @Ignore
    var displayName = ""

    /** 临时变量 */
    @Ignore
    var speedFloat = 0F

    /** 临时变量 */
    @Ignore
    var speed: String = ""

    /** 临时变量 */
    @Ignore
    var isRetry: Boolean = false

    /** 临时变量 */
    @Ignore
    var hasTakeHash: Boolean = false

    /**
     * Retried tasks report "retry", all others "cloud".
     */
    val fromType: String get() = if (isRetry) "retry" else "cloud"
    /**
     * Flooring fileSize at 1 avoids division by zero; 250 of 1000 bytes gives 25, while fileSize 0
     * yields bytesCurrent*100.
     */
    val percent: Int get() = (bytesCurrent * 100 / fileSize.coerceAtLeast(1L)).toInt()
    /**
     * Float division keeps one decimal, so 1 of 3 bytes gives "33.3%"; a non-positive fileSize
     * gives "0.0%" directly.
     */
    val progress: String
        get() = if (fileSize > 0) String.format(
            "%.1f%%",
            bytesCurrent * 100 / fileSize.toFloat().coerceAtLeast(1.0F)
        )
        else "0.0%"


    /**
     * Sharing identifies the task by its cloud fileId.
     */
    override fun getShareId(): Int = fileId

    override fun getShareName(): String = fileName


    /**
     * Matches digits, optional spaces, an optional K/M/G/T and then B, in any case, so "limit 512
     * mb" returns "512 mb" as written.
     */
    val sizeFromMsg: String get() {
        // 从错误信息中提取文件大小，找不到时默认 4GB
        return Regex("(\\d+\\s*[KMGT]?B)", RegexOption.IGNORE_CASE).find(errorMsg)?.value ?: "4GB"
    }

    fun isVideoOrAudio(): Boolean {
        return isVideo() || isAudio()
    }

    fun isVideo(): Boolean {
        // Either check is enough, so fileType 2 counts as video even when the name lacks a video
        // extension.
        return fileName.isVideoExtension() ||
                fileType == 2
    }

    fun isAudio(): Boolean {
        return fileName.isAudioFile()
    }

    /**
     * True only while the cloud copy has not been removed and the local file is still valid.
     */
    fun isCloudFileExits(): Boolean {
        return !isCloudFileRemove && !isFileInvalid
    }

    /**
     * Any non-empty fileUuid marks the task as a backup.
     */
    fun isBackUp(): Boolean {
        return fileUuid.isNotEmpty()
    }

    fun isImage(): Boolean {
        // fileType 1 counts as an image even without an image extension.
        return fileName.isImageFile() ||
                fileType == 1
    }

    override fun toString(): String {
        return "UploadTask(createTime=$createTime, uploadId=$uploadId, userId=$userId, fileId=$fileId, folderId=$folderId, fileUuid='$fileUuid', saveToPath='$saveToPath', captureTime=$captureTime, localBucketId=$localBucketId, uploadStatus=$uploadStatus, bytesCurrent=$bytesCurrent, s3Id=$s3Id, fileType=$fileType, fileName='$fileName', fileSize=$fileSize, fileExt='$fileExt', fileHash='$fileHash', filePath='$filePath', width=$width, height=$height, duration=$duration, bucketName='$bucketName', fileKey='$fileKey', errorCode=$errorCode, errorMsg='$errorMsg', downloadUrl='$downloadUrl', isCloudFileRemove=$isCloudFileRemove, isFileInvalid=$isFileInvalid, completeTime=$completeTime, displayName='$displayName', speedFloat=$speedFloat, speed='$speed', isRetry=$isRetry, hasTakeHash=$hasTakeHash)"
    }

}

/**
 * Long.hashCode xors the high and low 32 bits of createTime; abs of that hash gives the
 * notification id.
 */
fun UploadTask.getNotifyId(): Int {
    val hashCode = this.createTime.hashCode()
    return abs(hashCode)
}
