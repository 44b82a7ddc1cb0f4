package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase

suspend fun BookMarksViewModel.loadOnlyFolderList(id: Long) {
    XDMDataBase.bookmarkFolderDao().run {
        val list = getFolderAllByUpFolderId(id)
        // An empty result is posted too, so folders of another parent are not kept.
        folderList.postValue(list)
    }

}
