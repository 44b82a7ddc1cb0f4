/*
 * A callback that titles a folder, inserts it into the database, and then gives the children of
 * the element in newChild to the view model's parseDlChildren. It passes along the value
 * insertFolder returned, so nested entries are parsed against the stored folder.
 */
package com.fs.xdm.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.entry.BookmarkFolderBean
import kotlin.jvm.internal.Ref
import org.jsoup.nodes.Element

class ParseDlElementFolderLambda(
    private val bookmarkFolder: BookmarkFolderBean,
    private val newChild: Ref.ObjectRef<Element?>,
    private val bookMarksViewModel: BookMarksViewModel
) : (String) -> Unit {
    override fun invoke(newTitle: String) {
        bookmarkFolder.title = newTitle
        val insertFolder = XDMDataBase.getInstance().bookmarkFolderDao()
            .insertFolder(bookmarkFolder)
        // The element is read when the callback runs, not when it is built. If the element is null
        // or has no children, only the folder is stored.
        newChild.element?.let { dtChild ->
            if (dtChild.children().size > 0) {
                val elements = dtChild.children()
                bookMarksViewModel.parseDlChildren(elements, insertFolder)
            }
        }
    }
}
