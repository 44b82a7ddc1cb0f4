/*
 * Models one entry from a third-party cloud drive: a file or folder with optional metadata.
 * `fileType` drives the `is*` predicates, and `coverToMediaBean` turns the entry into a
 * `MediaBean` for display. The class is `Serializable`, so it can be passed around whole.
 */
package com.quatelin.cloud.drive.bean

import com.quatelin.libbase.bean.MediaBean

import java.io.Serializable

data class ThirdCloudFileItem(
    val id: String,
    var name: String,
    val size: Long? = null,
    val thumbnailLink: String? = null,
    val createdTime: String? = null,
    val modifiedTime: String? = null,
    val duration: Long = 0,
    val fileType: FileType,
    val filePath: String? = null,
    val isGoogleAppFile: Boolean? = null,
    val width: Int = 0,
    val height: Int = 0,
    val downloadable: Boolean = true,
) : Serializable {
    fun isFolder(): Boolean = fileType == FileType.FOLDER
    fun isVideo(): Boolean = fileType == FileType.VIDEO
    fun isImage(): Boolean = fileType == FileType.IMAGE
    fun isAudio(): Boolean = fileType == FileType.AUDIO
    /**
     * Both VIDEO and AUDIO give true here, while `isVideo` and `isAudio` each match only one type.
     */
    fun isVideoOrAudio(): Boolean = fileType == FileType.VIDEO || fileType == FileType.AUDIO
    fun isOther(): Boolean = fileType == FileType.OTHER

    /**
     * Always builds an "image" `MediaBean`, whatever the `fileType`, using the same url as both
     * media and cover. The headers are copied into a new mutable map.
     */
    fun coverToMediaBean(url: String, headers: Map<String, String>): MediaBean {
        return MediaBean(
            mediaName = name,
            mediaType = "image",
            mediaUrl = url,
            cover = url,
            mediaSize = size,
            locMediaId = id,
            headers = headers.toMutableMap()
        )
    }
}
