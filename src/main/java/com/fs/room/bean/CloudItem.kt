/*
 * Room entity and Gson model for one cloud file or folder row, with a composite key of id plus
 * userId so the same id can be stored once per user. Gson maps the snake_case JSON keys, and the
 * @Ignore fields are left out of the table. The helper methods classify the item from its numeric
 * codes.
 */
package com.fs.room.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import com.quatelin.libbase.bean.ShareFileBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Child listings query by parentId, hence its index.
 */
@Entity(tableName = "cloud_file", indices = [Index(value = ["parentId"])], primaryKeys = ["id", "userId"])
data class CloudItem(
    var id: Int = -1,
    var name: String = "",
    @SerializedName("parent_id") var parentId: Int = -1,
    @SerializedName("is_folder") var folderCheck: Int = 2,//1/2
    @SerializedName("folder_type") var folderType: Int = 6,
    @SerializedName("source_type") var sourceType: Int = 1,
    @SerializedName("media_type") var mediaType: Int = 99,
    @SerializedName("download_url") var downloadUrl: String = "",
    @SerializedName("source_page") var sourcePage: String = "",
    @SerializedName("source_link") var sourceLink: String = "",
    @SerializedName("thumb_url") var thumbUrl: String = "",
    @SerializedName("total_size") var totalSize: Long = 0,
    var width: Int = 0,
    var height: Int = 0,
    @SerializedName("create_time") var createTime: Long = 0,
    @SerializedName("update_time") var updateTime: Long = 0,
    @SerializedName("archive_time") var archiveTime: Long = 0,
    var duration: Float = 0f,
    @SerializedName("device_id") var deviceId: Int = -1,
    @SerializedName("capture_time") var captureTime: Long = 0,
    var userId: Int = -1,

    @SerializedName("need_transcode") @Ignore var needTranscode: Boolean = false,
    @Ignore var displayName: String = "",//显示名字
    @Ignore var watchedPercent: Int = 0,//观看进度，百分比
    @Ignore var ryPosition: Int = -1,
    @Ignore var parentName: String? = ""
) : Serializable, ShareFileBean {

    override fun getShareId(): Int {
        return id
    }

    override fun getShareName(): String {
        return name
    }

    /**
     * isFolder and isFile are exact complements of each other.
     */
    fun isFolder(): Boolean {
        return folderCheck == 1
    }

    fun isFile(): Boolean {
        return folderCheck != 1
    }

    /**
     * The default mediaType of 99 matches none of these checks.
     */
    fun isImage(): Boolean {
        return mediaType == 1
    }

    fun isMP4(): Boolean {
        return mediaType == 2
    }

    fun isMP3(): Boolean {
        return mediaType == 3
    }

    /**
     * This is true only for folders whose folderType differs from the default 6, so folderCheck 1
     * with folderType 6 gives false.
     */
    fun checkIsSysFile() = folderCheck == 1 && folderType!= 6
}
