/*
 * Inserts a new root folder, then walks the parsed document's children by index and passes the
 * children of the element it reaches to parseBookmarkElements under the new folder id.
 */
package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkFolderBean
import org.jsoup.nodes.Document

suspend fun BookMarksViewModel.importBookmarkFile(bookmarkRootFolderName: String, document: Document, callback: () -> Unit) {
    val bookmarkFolderBean = BookmarkFolderBean(bookmarkRootFolderName, System.currentTimeMillis(), 0, 0)
    // 将名为 bookmarkRootFolderName 的书签根目录文夹插入数据库
    val newBookmarkFolderId = XDMDataBase.getInstance().bookmarkFolderDao().insertFolder(bookmarkFolderBean)
    // 开始解析
    if (document.children().size < 1) return
    document.children()[0].run HTML@ {
        if (children().size < 2) return
        children()[1].run HEAD@ {
            if(children().size < 2) return
            children()[1].run TITLE@ {
                parseBookmarkElements(children(), newBookmarkFolderId)
                // 回调通知导入完毕
                callback()
            }
        }
    }
}
