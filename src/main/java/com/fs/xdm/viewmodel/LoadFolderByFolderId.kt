/*
 * Posts the DAO's lookup for the id to folder, null included, unlike the up-folder load.
 */
package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase

suspend fun BookMarksViewModel.loadFolderByFolderId(bookmarkFolderId: Long) {
    XDMDataBase.bookmarkFolderDao().run {
        val folderByFolderId = getFolderByFolderId(bookmarkFolderId)
        folder.postValue(folderByFolderId)
    }
}
