package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase

suspend fun BookMarksViewModel.loadOnlyFolderList(id: Long) {
    XDMDataBase.bookmarkFolderDao().run {
        val list = getFolderAllByUpFolderId(id)
        // An empty result leaves folderList unchanged rather than posting an empty list.
        if (list.isEmpty()) {
            return
        }
        folderList.postValue(list)
    }

}
