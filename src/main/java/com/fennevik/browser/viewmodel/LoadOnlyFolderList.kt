package com.fennevik.browser.viewmodel

import app.preference.OkPreferences
import androidx.lifecycle.MutableLiveData
import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkFolderBean

suspend fun loadOnlyFolderList(currentFolderId: String, viewModel: BookMarksViewModel) {
    val result = XDMDataBase.bookmarkFolderDao().getChildFolders(
        currentFolderId, OkPreferences.userId
    )
    // An empty result is posted too, so folders of another parent are not kept.
    viewModel.folderListLiveData.postValue(result)
}
