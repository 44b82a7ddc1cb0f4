/*
 * A folder callback that does nothing, for callers that need no report.
 */
package com.fs.xdm.viewmodel

import com.fs.room.entry.BookmarkFolderBean

object UpDataFolderSizeNoOp : (BookmarkFolderBean) -> Unit {
    override fun invoke(folder: BookmarkFolderBean) {}
}
