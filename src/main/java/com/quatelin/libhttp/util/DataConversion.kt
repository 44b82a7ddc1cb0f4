/*
 * Maps between MediaBean and the download, upload, offline, cloud and share records through
 * extension functions on each source type, plus one function that turns a MediaBean back into a
 * CustomDownLoadTask. Each mapper builds new objects and shares no state, so calls can come in any
 * order. Local task records hold createTime in milliseconds and are divided by 1000, while
 * offline, cloud and share records pass their times through unchanged. isOffline is true for
 * offline, cloud and share records and false for local tasks, and nullable source fields fall back
 * to empty strings or zero.
 */
package com.quatelin.libhttp.util

import com.blankj.utilcode.util.GsonUtils
import com.fs.room.bean.CustomDownLoadTask
import com.fs.room.bean.UploadTask
import com.quatelin.libbase.bean.MediaBean
import com.quatelin.libhttp.bean.CloudInfo
import com.quatelin.libhttp.bean.OfflineMediaInfo
import com.quatelin.libhttp.bean.ShareFile

/**
 * 数据转换工具类
 */
object DataConversion {
    /**
     * 数据库DownloadTask - > MediaBean
     * */
    fun CustomDownLoadTask.downloadTaskToMedia(): MediaBean{
        // createTime is divided by 1000, as in downloadTasksToMedia, so both paths give seconds.
        return MediaBean(
            locMediaId = this.id,
            mediaName = this.fileName,
            mediaUrl = this.url,
            isOffline = false,
            createTime = this.createTime / 1000L,
            modifiedTime = this.createTime / 1000L,
            mediaSize = this.totalLength,
            cover = this.cover,
            mediaPath = this.localPath,
            mediaType = if (this.isVideo()) "video" else if (this.isImage()) "image" else "file",
        )
    }

    /**
     * OfflineMediaInfo -> MediaBean
     * */
    fun OfflineMediaInfo.offlineInfoToMedia(mediaType: String): MediaBean {
        // downloadId becomes mediaId and fileId is kept separately; the caller supplies mediaType,
        // and createTime and modifiedTime are used as given, without conversion.
        return MediaBean(
            mediaId = this.downloadId,
            fileId = this.fileId,
            mediaName = this.mediaName.orEmpty(),
            mediaType = mediaType,
            mediaUrl = this.downloadUrl.orEmpty(),
            isOffline = true,
            createTime = this.createTime,
            modifiedTime = this.modifiedTime,
            mediaSize = this.totalSize ?: 0L,
            cover = this.thumbUrl.orEmpty()
        )
    }

    /**
     * @Description :* CloudInfo -> MediaBean
     */
    fun CloudInfo.cloudInfoToMedia(mediaType: String): MediaBean {
        // Unlike offlineInfoToMedia, fileId fills mediaId, and a null fileId gives 0; captureTime
        // is carried over, with 0 when it is null.
        return MediaBean(
            mediaId = this.fileId ?: 0,
            mediaName = this.fileName.orEmpty(),
            mediaType = mediaType,
            mediaUrl = this.downloadUrl.orEmpty(),
            isOffline = true,
            createTime = this.createTime ?: 0L,
            modifiedTime = this.modifiedTime ?: 0L,
            captureTime = this.captureTime ?: 0L,
            mediaSize = this.totalSize ?: 0L,
            cover = this.thumbUrl.orEmpty(),
        )
    }

    /**
     * @Description :* uploadTask -> MediaBean
     */
    fun List<UploadTask>.uploadTasksToMedia(): List<MediaBean> {
        val result = ArrayList<MediaBean>()
        // Only image tasks are mapped and all others are skipped, so the result can be shorter
        // than the input, and an empty input gives an empty list.
        forEach { task ->
            if (task.isImage()) {
                // locMediaId is the millisecond createTime as text while createTime itself is cut
                // to seconds, so 1234567 gives "1234567" and 1234; cover uses filePath when
                // downloadUrl is blank.
                val bean = MediaBean(
                    fileId = task.fileId,
                    locMediaId = task.createTime.toString(),
                    mediaType = "image",
                    uploadId = task.uploadId,
                    s3Id = task.s3Id,
                    mediaName = task.fileName,
                    isOffline = false,
                    cover = if (task.downloadUrl.isBlank()) task.filePath else task.downloadUrl,
                    createTime = task.createTime / 1000L,
                    modifiedTime = task.createTime / 1000L,
                    captureTime = task.captureTime,
                    mediaSize = task.fileSize,
                    mediaPath = task.filePath,
                )
                result.add(
                    bean
                )
            }
        }
        return result
    }

    /**
     * CustomDownLoadTask -> MediaBean
     * */
    fun List<CustomDownLoadTask>.downloadTasksToMedia(): List<MediaBean> {
        val result = ArrayList<MediaBean>()
        // Every task yields one bean, in input order; mediaType prefers video over image, and
        // anything that is neither becomes "file".
        forEach { task ->
            result.add(
                MediaBean(
                    locMediaId = task.id,
                    mediaName = task.fileName,
                    mediaType = if (task.isVideo()) "video" else if (task.isImage()) "image" else "file",
                    mediaUrl = task.url,
                    isOffline = false,
                    createTime = task.createTime / 1000L,
                    modifiedTime = task.createTime / 1000L,
                    mediaSize = task.totalLength,
                    cover = task.cover,
                    mediaPath = task.localPath,
                )
            )
        }
        return result
    }

    /**
     * Always returns a list holding exactly one image bean; the fileId argument fills fileId, and
     * shareUrl is stored on the bean.
     */
    fun ShareFile.shareFileToMedia(shareUrl: String, fileId: Int): MutableList<MediaBean> {
        val result = ArrayList<MediaBean>()
        result.add(
            MediaBean(
                fileId = fileId,
                mediaName = this.name.orEmpty(),
                mediaType = "image",
                mediaUrl = this.downloadUrl.orEmpty(),
                isOffline = true,
                shareUrl = shareUrl,
                createTime = this.createTime,
                modifiedTime = this.createTime,
                mediaSize = this.totalSize,
                cover = this.thumbUrl.orEmpty(),
            ),
        )
        return result
    }

    /**
     * MediaBean -> CustomDownLoadTask
     */
    fun mediaToDownloadTask(bean: MediaBean?): CustomDownLoadTask {
        // A null bean yields a task with empty id, url, name and cover and a length of 0.
        val task = CustomDownLoadTask.CustomDownLoadTaskBuilder()
            .id(bean?.locMediaId ?: "")
            .url(bean?.mediaUrl ?: "")
            .fileName(bean?.mediaName ?: "")
            .cover(bean?.cover ?: "")
            .totalLength(bean?.mediaSize ?: 0)
            .build()
        // Headers are turned into JSON; null headers and a serialisation exception both give an
        // empty string.
        val header = bean?.headers?.let {
            try {
                GsonUtils.toJson(it)
            } catch (e: Exception) {
                ""
            }
        }.orEmpty()

        task.putHeaderJson(header)
        // fileType is set after build and is empty when the bean or its mediaType is null.
        task.fileType = bean?.mediaType.orEmpty()
        return task
    }
}
