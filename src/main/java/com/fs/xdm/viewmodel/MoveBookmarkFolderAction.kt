/*
 * Renames a bookmark folder by setting the given title on the bean and saving it through the
 * folder DAO's update call.
 */
package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkFolderBean

class MoveBookmarkFolderAction(
    private val bean: BookmarkFolderBean,
    private val result: String
) {
    suspend operator fun invoke() {
        bean.title = result
        val folderDao = XDMDataBase.getInstance().bookmarkFolderDao()
        folderDao.updateFolder(bean)
    }
}
