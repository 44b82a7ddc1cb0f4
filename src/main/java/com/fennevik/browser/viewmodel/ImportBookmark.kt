/*
 * Creates and inserts a new folder named after the file, with parent id "0", then passes the
 * entries of a jsoup Document to parseDlElement under that folder's uuid and runs the callback.
 */
package com.fennevik.browser.viewmodel

import com.fs.room.XDMDataBase
import com.fennevik.browser.history.manager.BookMarkManager
import org.jsoup.nodes.Document

internal suspend fun BookMarksViewModel.importBookmark(
    fileName: String,
    document: Document,
    block: () -> Unit
) {
    val folderBaen =
        BookMarkManager.createNewBookFolder(fileName, "0")
    XDMDataBase.getDatabase().bookmarkFolderDao()
        .insert(folderBaen)
    // The new folder stays inserted even when the document lacks this nesting; in that case
    // nothing is parsed and block is never called.
    if (document.children().size < 1 ||
        document.children()[0]
            .children().size < 2
        || document.children()[0]
            .children()[1]
            .children().size < 2
    ) {
        return
    }
    // The imported entries are the children of document[0][1][1]
    val dl = document.children()[0]
        .children()[1]
        .children()[1]
    val allElements = dl.children()
    parseDlElement(allElements, folderBaen.uuid)
    block.invoke()
}
