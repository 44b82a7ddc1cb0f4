package com.quatelin.cloud.manager

import account.ProUserInfo
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.CloudItem
import event.CloudFileListChangedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object CloudFileManager {

    suspend fun getTopFileInfo(id: Int, callBack: (CloudItem) -> Unit) {
        val top = getTopCloudItem(id)
        // The callback runs on the main thread, so it may touch views.
        withContext(Dispatchers.Main) {
            callBack(top)
        }
    }

    @JvmStatic
    suspend fun reNameLocalCloudFile(cloudItem: CloudItem) {
        // Timestamp is stored in seconds, not milliseconds.
        cloudItem.updateTime = System.currentTimeMillis() / 1000
        XDMDataBase.cloudItemDao.insertItem(cloudItem)
    }


    /**
     * Points each listed item at parentId in the local table; an empty list runs no query, but the
     * change event is still posted when isNeedRefresh is true.
     */
    suspend fun removeLocalCloudFile(ids: List<Int>, isNeedRefresh: Boolean, parentId: Int) {
        // Moved in batches of 500 ids per query
        ids.chunked(500).forEach {
            XDMDataBase.cloudItemDao.moveToParent(it, parentId)
        }

        if (isNeedRefresh) {
            EventBus.getDefault().post(CloudFileListChangedEvent())
        }
    }


    /**
     * Resumes from the stored sync point, or from 0 when this user has no rows or no sync record
     * yet, so an empty table always triggers a full fetch.
     */
    suspend fun syncCloudFile(isNeedRefresh: Boolean) {
        val count = XDMDataBase.cloudItemDao.countByUser(ProUserInfo.getUserId())
        if (count == 0) {
            LogUtils.dTag("CloudFileManager", "请求同步云盘文件,requestTime:0")
            lastUpdateTime = 0L
            lastId = 0
        } else {
            val syncRecord = XDMDataBase.cloudItemDao.getSyncRecord(ProUserInfo.getUserId())
            syncRecord?.let {
                LogUtils.dTag("CloudFileManager", "请求同步云盘文件,requestTime:${syncRecord.time}")
                lastUpdateTime = syncRecord.time
                lastId = syncRecord.fileId
            } ?: let {
                LogUtils.dTag("CloudFileManager", "请求同步云盘文件,requestTime:0")
                lastUpdateTime = 0L
                lastId = 0
            }
        }

        fetchCloudFilesOf(isNeedRefresh)
    }

}
