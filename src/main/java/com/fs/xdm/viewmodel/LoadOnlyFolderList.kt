package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase

suspend fun BookMarksViewModel.loadOnlyFolderList(id: Long) {
    XDMDataBase.bookmarkFolderDao().run {
        val list = getFolderAllByUpFolderId(id)
        // An empty result posts an empty list so folders of another parent are not kept.
        if (list.isEmpty()) {
            folderList.postValue(list)
            return
        }
        folderList.postValue(list)
    }

}
