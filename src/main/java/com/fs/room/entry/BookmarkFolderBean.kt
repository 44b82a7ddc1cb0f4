/*
 * Room data class for a bookmark folder whose parent is upFolderId. Only the four constructor
 * fields take part in the generated equals, hashCode, copy and toString, so id, uuid and the sync
 * fields are ignored there.
 */
package com.fs.room.entry

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "bookfolder")
data class BookmarkFolderBean(
    @ColumnInfo(name = "title")
    var title: String,

    @ColumnInfo(name = "timestamp")
    var timestamp: Long,

    @ColumnInfo(name = "upfolderid")
    var upFolderId: Long,

    var childCount: Int
) : java.io.Serializable {

    /**
     * Generated on insert when the value is 0. It is also declared as an index on the id column.
     */
    @ColumnInfo(name = "id", index = true)
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @SerializedName("local_create_time")
    var localCreateTime: Long = 0      //本地创建时间

    @SerializedName("local_update_time")
    var localUpdateTime: Long = 0      //本地更新时间

    @SerializedName("sort_index")
    var sortIndex: Int = 0        //同级别下顺序

    @SerializedName("parent_uuid")
    var parentUuid: String = ""       //父标识符uuid

    var uuid: String = ""         //标识符uuid

    @SerializedName("record_id")
    var recordId: Int = -1       //后台返回数据

    var userId: Int = -1

    var isChange: Boolean = false
}
