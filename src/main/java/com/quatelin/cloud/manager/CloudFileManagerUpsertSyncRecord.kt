package com.quatelin.cloud.manager

import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.CloudFileSyncRecord

class CloudFileManagerUpsertSyncRecord(
    val syncRecord: CloudFileSyncRecord
) {
    /**
     * The second DAO call runs only when the first returns 0. Any other result, including negative
     * values, skips it and just logs.
     */
    suspend fun run() {
        // A result of 0 means no existing record was touched, so it is written separately
        if (XDMDataBase.cloudItemDao().updateSyncRecord(syncRecord) == 0) {
            LogUtils.dTag("CloudFileManager", "插入云盘文件同步时间记录")
            XDMDataBase.cloudItemDao().upsertSyncRecord(syncRecord)
        } else {
            LogUtils.dTag("CloudFileManager", "更新云盘文件同步时间记录")
        }
    }
}
