/*
 * Replaces the current user's cached cloud items by deleting the given ids, inserting the new
 * items and then optionally posting a refresh event; deletes run before inserts.
 */
package com.quatelin.cloud.manager

import app.preference.OkPreferences
import com.fs.room.XDMDataBase
import com.fs.room.bean.CloudItem
import com.quatelin.libbase.event.RefreshLocalCloudFileEvent
import org.greenrobot.eventbus.EventBus

class CloudFileManagerUpdateLocal(
    val ids: List<Int>,
    val items: List<CloudItem>?,
    val isNeedRefresh: Boolean,
) {
    suspend fun run() {
        // Remove the given ids in batches of 500
        ids.chunked(500).forEach {
            XDMDataBase.cloudItemDao().deleteByIds(OkPreferences.userId, it)
        }

        items?.run {
            forEach {
                // Inserted rows get the same user id that the deletes were scoped to.
                it.userId = OkPreferences.userId
            }

            XDMDataBase.cloudItemDao().insertItems(this)
        }

        // Posted only after both database steps have finished.
        if (isNeedRefresh) {
            EventBus.getDefault().post(RefreshLocalCloudFileEvent(true))
        }
    }
}
