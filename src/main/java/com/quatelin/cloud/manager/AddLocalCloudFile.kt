/*
 * Saves one CloudItem locally through the DAO's list-based insert.
 */
package com.quatelin.cloud.manager

import com.fs.room.XDMDataBase
import com.fs.room.bean.CloudItem

internal suspend fun addLocalCloudFileBlock(cloudItem: CloudItem) {
    XDMDataBase.cloudItemDao().insertItems(listOf(cloudItem))
}
