/*
 * Posts the folder with this uuid to folderLiveData; when none exists, the previous value stays.
 */
package com.fennevik.browser.viewmodel

import com.fs.room.XDMDataBase

suspend fun loadFolderByFolderId(
    folderId: String,
    viewModel: BookMarksViewModel,
) {
    val bookmarkFolderBean = XDMDataBase.bookmarkFolderDao().getByUuid(folderId)
    if (bookmarkFolderBean != null) {
        viewModel.folderLiveData.postValue(bookmarkFolderBean)
    }
}
