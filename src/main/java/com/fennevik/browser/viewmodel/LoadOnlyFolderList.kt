package com.fennevik.browser.viewmodel

import androidx.lifecycle.MutableLiveData
import bookmark.BookmarkType
import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkFolderBean

suspend fun loadOnlyFolderList(currentFolderId: String, viewModel: BookMarksViewModel) {
    val result = XDMDataBase.getBookmarkFolderDao().getChildFolders(
        currentFolderId, BookmarkType.currentType()
    )
    // An empty result posts nothing, so observers keep the previous folder list instead of getting
    // an empty one.
    if (result.isNotEmpty()) {
        (viewModel.getFolderListLiveData() as MutableLiveData<List<BookmarkFolderBean>>).postValue(result)
    }
}
