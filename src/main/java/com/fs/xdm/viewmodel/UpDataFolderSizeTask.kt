/*
 * Recounts a folder's children. It loads the folder by folderId and sums the sizes that
 * collectChildSizes reports into an IntRef. It then stores the total as childCount and hands the
 * bean to block on the main dispatcher.
 */
package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkFolderBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpDataFolderSizeTask(
    private val folderId: Long,
    private val bookMarksViewModel: BookMarksViewModel,
    private val block: (BookmarkFolderBean) -> Unit
) {
    suspend operator fun invoke() {
        val folderDao = XDMDataBase.bookmarkFolderDao()
        val bean = folderDao.getFolderByFolderId(folderId)
        val size = Ref.IntRef()
        bookMarksViewModel.collectChildSizes(bean.id, UpDataFolderSizeAccumulator(size))
        // The total is read as soon as collectChildSizes returns, so only counts reported by then
        // are included. For example, reports of 3 and 2 give a childCount of 5.
        bean.childCount = size.element
        // Switching to Dispatchers.Main makes the block run on the main thread.
        withContext(Dispatchers.Main) {
            UpDataFolderSizeReport(block, bean).invoke()
        }
    }
}
