package com.fs.room.entry

import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

@Entity(tableName = "bookmark")
class BookmarkBean : java.io.Serializable {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var title: String = ""
    var url: String = ""
    var iconUrl: String = ""
    var timestamp: Long = 0
    var folderId: Long = 0
    var isChange: Boolean = false
    @SerializedName("local_create_time")
    var localCreateTime: Long = 0      //本地创建时间
    @SerializedName("local_update_time")
    var localUpdateTime: Long = 0      //本地更新时间
    var uuid: String = ""         //标识符
    @SerializedName("parent_uuid")
    var parentUuid: String = ""       //父标识符
    @SerializedName("sort_index")
    var sortIndex: Int = 0        //同级别下顺序
    @SerializedName("record_id")
    var recordId: Int = -1       //后台返回数据
    var userId: Int = -1
    /**
     * Room does not store this field, so the checked state is lost when the row is saved and read
     * back.
     */
    @Ignore
    var isCheck: Boolean = false
}
