/*
 * Posts the bookmark found for the id; a null lookup posts nothing.
 */
package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase

suspend fun BookMarksViewModel.loadBookmarkByFolderId(id: Long) {
    val bean = XDMDataBase.bookmarkDao().getBookmark(id)
    bean?.run {
        bookmarkBean.postValue(bean)
    }
}
