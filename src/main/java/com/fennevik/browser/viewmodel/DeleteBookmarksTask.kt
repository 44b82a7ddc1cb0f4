/*
 * Deletes a batch of bookmarks and folders remotely first and then locally. It collects the record
 * ids of the selected items, plus the ids that BookMarkManager.deleteFilesRecursively returns for
 * each folder's contents. If any ids were found, deleteRemoteRecords is called, and local deletion
 * starts only when it reports success. A failure reports false and shows a toast. When there are
 * no ids, local deletion runs at once.
 */
package com.fennevik.browser.viewmodel

import com.fs.room.bean.BookMarksBean
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libresource.R
import com.fennevik.browser.history.manager.BookMarkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.common.ToastHelper

class DeleteBookmarksTask(
    private val bookmarksList: List<BookMarksBean>,
    private val viewModel: BookMarksViewModel,
    private val callBack: (Boolean) -> Unit
) {
    suspend fun run() {
        val deleteFileList = ArrayList<Int>()
        bookmarksList.forEach {
            // An item whose recordId is -1 stays out of the remote request, but DeleteLocalTask
            // still removes it locally.
            if (it.bookmarkBean != null && it.bookmarkBean!!.recordId != -1) {
                deleteFileList.add(it.bookmarkBean!!.recordId)
            }
            if (it.bookmarkFolderBean != null && it.bookmarkFolderBean!!.recordId != -1) {
                deleteFileList.add(it.bookmarkFolderBean!!.recordId)
                // The ids of the folder's nested contents are added so the remote request covers
                // them as well.
                val files = BookMarkManager.deleteFilesRecursively(it.bookmarkFolderBean?.uuid ?: "")
                deleteFileList.addAll(files)
            }
        }
        // This is launched on the application scope, so run returns before the local rows are
        // gone.
        val deleteLocal: () -> Unit = {
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                DeleteLocalTask(bookmarksList, viewModel, callBack).run()
            }
        }
        // For example, one bookmark with recordId -1 leaves this list empty, so the remote call is
        // skipped and deleteLocal runs directly.
        if (deleteFileList.isNotEmpty()) {
            BookMarkManager.deleteRemoteRecords(deleteFileList) {
                notifyDeleteResult(deleteLocal, callBack, it)
            }
        } else {
            deleteLocal()
        }
    }

    private fun notifyDeleteResult(
        deleteLocal: () -> Unit,
        callBack: (Boolean) -> Unit,
        deleteSuccess: Boolean
    ) {
        // On success callBack is not called here; DeleteLocalTask passes it to
        // viewModel.deleteLocalMethodCallback.
        if (deleteSuccess) {
            deleteLocal()
        } else {
            callBack(false)
            ToastHelper.showShortRes(R.string.str_tip_title_file_delete_failed)
        }
    }
}
