/*
 * Inserts a folder on the IO dispatcher, then puts it at the top of the current list and
 * republishes that list. The returned Result carries the new row id or the error.
 */
package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkFolderBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 插入到数据库中
 */
internal suspend fun BookMarksViewModel.addBookmarkFolder(bookmarkFolderBean: BookmarkFolderBean) =
    runCatching {
        withContext(Dispatchers.IO) {
            XDMDataBase.getInstance().bookmarkFolderDao().insertFolder(bookmarkFolderBean)
        }
    }.onSuccess { newFolderId ->
        bookmarksLiveData.value?.let { bookmarkFoldersList ->
            bookmarkFolderBean.id = newFolderId
            // 添加到最上面
            bookmarkFoldersList.add(
                0,
                BookMarksBean(
                    bookmarkFolderBean = bookmarkFolderBean,
                    type = bookFolderType
                )
            )
            bookmarksLiveData.postValue(bookmarkFoldersList)
        }
    }.onFailure {
        it.printStackTrace()
    }
