/*
 * Posts the folder found for the id to upFolder; a miss leaves the previous value.
 */
package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase

suspend fun BookMarksViewModel.loadUpFolderByFolderId(id: Long) {
    XDMDataBase.bookmarkFolderDao().run {
        val upFolderByFolderId = getFolderByFolderId(id)
        upFolderByFolderId?.run {
            upFolder.postValue(upFolderByFolderId)
        }
    }
}
