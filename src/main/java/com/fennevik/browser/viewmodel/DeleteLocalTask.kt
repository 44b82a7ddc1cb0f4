/*
 * Removes the given items from the local database, then reports back on the main thread. Items of
 * type 0 are deleted by id through bookmarkDao, and any other type goes to viewModel.deleteFolder.
 */
package com.fennevik.browser.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.bean.BookMarksBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 删除本地
 */
class DeleteLocalTask(
    private val bookmarksList: List<BookMarksBean>,
    private val viewModel: BookMarksViewModel,
    private val callBack: (Boolean) -> Unit,
) {
    suspend fun run() {
        bookmarksList.forEach {
            // Any type other than 0 counts as a folder, and an item whose bean for that type is
            // null is skipped.
            if (it.type == 0) {
                it.bookmarkBean?.let { itBean ->
                    XDMDataBase.getDatabase().bookmarkDao()
                        .deleteById(itBean.id)
                }
            } else {
                it.bookmarkFolderBean?.let { itBean ->
                    viewModel.deleteFolder(itBean, true)
                }
            }
        }

        // This runs only after the loop, so the callback sees every deletion finished.
        withContext(Dispatchers.Main) {
            viewModel.deleteLocalMethodCallback(callBack)
        }
    }
}
