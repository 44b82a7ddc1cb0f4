/*
 * Holds a block and a folder bean so that a later invoke can run the block once with that bean.
 */
package com.fs.xdm.viewmodel

import com.fs.room.entry.BookmarkFolderBean

class UpDataFolderSizeReport(
    private val block: (BookmarkFolderBean) -> Unit,
    private val bean: BookmarkFolderBean
) {
    operator fun invoke() {
        block.invoke(bean)
    }
}
