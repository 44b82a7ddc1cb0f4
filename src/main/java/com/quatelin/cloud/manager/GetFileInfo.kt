/*
 * Looks up one cloud item by id for the user stored in preferences, and hands the result, which
 * may be null, to the callback on the main thread.
 */
package com.quatelin.cloud.manager

import app.preference.OkPreferences
import com.fs.room.XDMDataBase
import com.fs.room.bean.CloudItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchFileInfo(id: Int, callBack: (CloudItem?) -> Unit) {
    val dao = XDMDataBase.cloudItemDao()
    val currentUserId = OkPreferences.userId
    val result = dao.getByIdAndUser(currentUserId, id)
    withContext(Dispatchers.Main) {
        callBack(result)
    }
}
