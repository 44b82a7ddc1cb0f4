/*
 * Room table keyed by userId, so one row per user, with file id and time.
 */
package com.fs.room.bean

import androidx.room.PrimaryKey
import androidx.room.Entity

@Entity(tableName = "cloud_file_sync_record")
data class CloudFileSyncRecord(
    @PrimaryKey var userId:Int=-1,
    var fileId:Int=0,
    var time: Long=0
)
