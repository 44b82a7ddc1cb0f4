/*
 * Builds a confirmation message from the current selection, then opens the fragment's delete
 * dialog with an action that deletes a copy of that selection.
 */
package com.fennevik.browser.history.fragment

import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.fs.room.bean.BookMarksBean
import com.quatelin.libresource.R

class DeleteSelectedClickListener(private val view: View, private val fragment: BookmarksFragment) : View.OnClickListener {
    override fun onClick(p0: View) {
        val list = mutableListOf<BookMarksBean>()
        // Copies the selection so the delete action keeps its own list.
        list.addAll(fragment.adapter.selectedItems)
        // Type 0 items count into foldNum and type 1 into bookmarkNumber; any other type counts in
        // neither.
        val foldNum = list.count {
            if (it.type == 0) true else false
        }
        val bookmarkNumber = list.count {
            if (it.type == 1) true else false
        }

        // For example, one type 0 item alone picks str_delete_only_bookmark and two type 1 items
        // pick str_delete_only_bookmarkFolders. One of each fails every test and falls through to
        // delete_this_item_records.
        val string = StringUtils.getString(
            if (foldNum == 1 && bookmarkNumber == 0) R.string.str_delete_only_bookmark else if (bookmarkNumber == 1 && foldNum == 0) R.string.str_delete_only_bookmarkFolder else if (bookmarkNumber > 1 && foldNum == 0) R.string.str_delete_only_bookmarkFolders else R.string.delete_this_item_records
        )
        fragment.showDeleteDialog(string, DeleteBookmarksAction(fragment, list))


    }
}
