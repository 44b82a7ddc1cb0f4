/*
 * Room entity stored in ts_download_bean, one row per download piece grouped under a parentId,
 * with progress counters and flags classifying the row.
 */
package com.fs.room.bean

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Indexing parentId speeds lookups of all pieces belonging to one parent.
 */
@Entity(tableName = "ts_download_bean", indices = [Index(value = ["parentId"])])
class TsDownLoadTask : Serializable {
    @PrimaryKey
    var id = ""
    var parentId = ""
    var okDownloadId = -1
    var url = ""
    var headStr = ""
    var saveDir = ""
    var tsIndex = -1
    var downloadStatus = -1
    var fileName = ""
    var localPath = ""
    var currentOffset = 0L
    var totalLength = 0L
    var isKeyUri = false
    var isSegmentUri = false
    /**
     * A row counts as a plain ts piece only when both flags are false; isKeyUri true makes this
     * false.
     */
    fun isTsTask(): Boolean {
        return !isKeyUri && !isSegmentUri
    }

    var createTime = 0L
}
