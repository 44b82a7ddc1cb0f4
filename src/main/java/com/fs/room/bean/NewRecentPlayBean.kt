/*
 * A Room entity for a recently played resource, stored in new_recent_play, keyed by uuid and
 * indexed on userId. Most fields map to snake_case JSON keys through Gson @SerializedName, so one
 * class serves both the table and the JSON form. The numeric ids default to -1 and the dimensions
 * default to 0 until they are filled.
 */
package com.fs.room.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "new_recent_play",indices = [Index("userId")])
class NewRecentPlayBean : Serializable {
    var duration: Long = 0//视频总时长
    @SerializedName("play_progress")
    var playProgress: Long = 0//播放进度

    var totalLength: Long = 0

    @SerializedName("visit_time")
    var visitTime: Long = 0

    @SerializedName("record_id")
    var recordId = -1 //历史记录本地ID

    @PrimaryKey
    var uuid: String = ""// 资源唯一标识符

    /**
     * Treats visitTime as seconds; for example, 1500 becomes 1500000 milliseconds.
     */
    val millionTime: Long
        get() = visitTime * 1000
    @SerializedName("page_title")
    var pageTitle: String = ""//网页标题

    @SerializedName("page_url")
    var pageUrl: String = ""//网页链接

    @SerializedName("resource_url")
    var resourceUrl: String = ""//资源链接
    @SerializedName("content_type")
    var contentType = -1 // 内容类型

    @SerializedName("video_height")
    var videoHeight = 0//视频高
    @SerializedName("video_width")
    var videoWidth = 0

    /**
     * Serialized under the key source_type and defaults to 1.
     */
    @SerializedName("source_type")
    /**
     * 资源类型
     */
    var type = 1

    @SerializedName("user_file_id")
    var userFileId = -1//用户文件id，默认-1

    var userId = -1//用户id

    var cover : String = ""

    var cookie = ""//浏览器cookie
    @ColumnInfo
    var displayName = ""//显示文件名字

    val isVideoDimensionsValid: Boolean
        get() = videoWidth > 0 && videoHeight > 0//宽高都要大于0
}
