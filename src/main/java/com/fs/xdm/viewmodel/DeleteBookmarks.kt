/*
 * Walks a mixed list of bookmarks and folders and deletes each entry, sending folders to
 * deleteFolder and bookmarks to the DAO by id.
 */
package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.bean.BookMarksBean

/**
 * 删除书签或者书签文件夹
 */
internal suspend fun BookMarksViewModel.deleteBookmarks(bookmarksList: MutableList<BookMarksBean>) {
    bookmarksList.forEach { bookmarksBean ->
        if (bookmarksBean.type != 0) {
            // 删除文件夹
            bookmarksBean.bookmarkFolderBean?.let {
                deleteFolder(it, true)
            }
        } else {
            // 删除书签
            bookmarksBean.bookmarkBean?.let {
                XDMDataBase.getInstance().bookmarkDao().deleteBookmarkById(it.id)
            }
        }
    }
}
