package com.quatelin.cloud.manager

import com.fs.room.XDMDataBase
import com.fs.room.bean.CloudItem

// Inserts 2000 dummy items with random ids and owners into the local database.
internal suspend fun addTestDataBlock() {
    val list = mutableListOf<CloudItem>()
    // Each dummy item gets one of these five owners at random, spreading the items across several
    // users.
    val idArray = listOf(
        35040,
        35041,
        35042,
        35043,
        35044,
    )
    // Builds all 2000 items in memory first so they go to the database in one batch insert.
    for (i in 1..2000) {
        list.add(
            CloudItem(
                id = (10000..99999).random(),
                filename = "Yjw1.jpg",
                owner = idArray.random(),
                emailCount = 2,
                filenameType = 0,
                cloudType = 2,
                status = 1,
                contentDescription = "",
                previewUrl = "",
                expire_time = null,
                country = "",
                file_size = 40706L,
                last_share_time = 640,
                last_operate_time = 640,
                last_open_time = 1736905786L,
                last_download_time = 1736905786L,
                last_preview_time = 1736749135L,
                rotation = 0F,
                total_time = 15,
                last_update_time = 1736749135L,
                duration = 100718,
                isOffline = false,
                cover_url = "",
                channel = 0,
                progress = -1,
                last_openchat_time = "",
                use_account = 512,
                user_id = null
            )
        )
    }
    // How clashing ids are handled depends on the conflict strategy of insertItems.
    XDMDataBase.cloudItemDao().insertItems(list)
}
