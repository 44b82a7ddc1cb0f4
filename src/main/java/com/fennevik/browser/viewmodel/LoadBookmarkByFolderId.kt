/*
 * Posts the bookmark with this id to bookmarkLiveData; when none exists, the old value stays.
 */
package com.fennevik.browser.viewmodel

import com.fs.room.XDMDataBase

suspend fun loadBookmarkByFolderId(
    id: Long,
    viewModel: BookMarksViewModel
) {
    val bookmarkDao = XDMDataBase.bookmarkDao()
    val bookmarkBean = bookmarkDao.getById(id)
    if (bookmarkBean != null) {
        viewModel.bookmarkLiveData.postValue(bookmarkBean)
    }
}
