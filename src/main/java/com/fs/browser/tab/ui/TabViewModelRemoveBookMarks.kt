/*
 * Deletes the current user's bookmarks saved for a URL. Any linked cloud records must be deleted
 * first, and if that reports failure a toast is shown and nothing local is removed. The callback
 * runs on Main only after the local rows are gone.
 */
package com.fs.browser.tab.ui

import app.preference.OkPreferences
import androidx.lifecycle.viewModelScope
import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkBean
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libresource.R
import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.CommonRouter

fun TabViewModel.removeBookMarks(
    url: String,
    block: () -> Unit
) {
    viewModelScope.launch(Dispatchers.IO) {
        val list: List<BookmarkBean> = XDMDataBase.bookmarkDao().getByUrl(url, OkPreferences.userId)
        val recordIdList = arrayListOf<Int>()
        list.forEach { bookMark ->
            if (bookMark.recordId != -1) {
                recordIdList.add(bookMark.recordId)
            }
        }
        if (recordIdList.isNotEmpty()) {
            // Bookmarks linked to records are removed only once the records are gone
            CommonRouter.deleteCloudItems(recordIdList) { result ->
                if (result) {
                    // The thread this result callback runs on is not set here, so the local delete
                    // is launched again on IO and block is switched to Main.
                    BaseApplication.applicationScope.launch(Dispatchers.IO) {
                        XDMDataBase.bookmarkDao().deleteList(list)
                        withContext(Dispatchers.Main) {
                            block.invoke()
                        }
                    }
                } else {
                    ToastHelper.showShortRes(R.string.str_tip_title_file_delete_failed)
                }
            }
        } else {
            XDMDataBase.bookmarkDao().deleteList(list)
            withContext(Dispatchers.Main) {
                block.invoke()
            }
        }
    }
}
