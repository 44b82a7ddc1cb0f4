/*
 * Posts the bookmark folder with the given uuid to folderLiveData; if no folder matches, nothing
 * is posted.
 */
package com.fennevik.browser.viewmodel

import com.fs.room.XDMDataBase

internal suspend fun BookMarksViewModel.getUpFolderByFolderId(folderId: String) {
    val upFolder = XDMDataBase.bookmarkFolderDao()
        .getByUuid(folderId) ?: return
    folderLiveData.postValue(upFolder)
}
