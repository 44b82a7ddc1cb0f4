/*
 * Builds 2000 rows that share every field except id and owner, then writes them all in one DAO
 * call.
 */
package com.quatelin.cloud.manager

import com.fs.room.XDMDataBase
import com.fs.room.bean.CloudItem

// Inserts 2000 dummy items with random ids and owners into the local database.
internal suspend fun addTestDataBlock() {
    val list = mutableListOf<CloudItem>()
    // Each row's owner is drawn uniformly from these five user ids.
    val idArray = listOf(
        35040,
        35041,
        35042,
        35043,
        35044,
    )
    // Ids are drawn independently from 90000 values, so repeats are likely: about 22 colliding
    // pairs are expected, and how they are stored depends on insertItems' conflict handling.
    for (i in 1..2000) {
        list.add(
            CloudItem(
                id = (10000..99999).random(),
                name = "Yjw1.jpg",
                userId = idArray.random(),
                folderCheck = 2,
                folderType = 0,
                sourceType = 2,
                mediaType = 1,
                downloadUrl = "",
                sourcePage = "",
                sourceLink = "",
                thumbUrl = "",
                totalSize = 40706L,
                width = 640,
                height = 640,
                createTime = 1736905786L,
                updateTime = 1736905786L,
                archiveTime = 1736749135L,
                captureTime = 1736749135L,
                duration = 100718f,
                needTranscode = false,
                displayName = "",
                watchedPercent = 0,
                ryPosition = -1,
                parentName = ""
            )
        )
    }
    // A single batch insert of the whole list.
    XDMDataBase.cloudItemDao().insertItems(list)
}
