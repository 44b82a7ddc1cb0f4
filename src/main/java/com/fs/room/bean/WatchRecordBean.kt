/*
 * Room row keyed by watchKey that stores a playback offset and a percent.
 */
package com.fs.room.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "watch_record_bean")
class WatchRecordBean {
    @PrimaryKey
    var watchKey: String = ""
    var currentOffset: Long = 0
    var percent:Int = 0
}
