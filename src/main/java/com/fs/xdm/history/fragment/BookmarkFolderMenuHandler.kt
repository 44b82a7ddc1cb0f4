/*
 * Handles a choice from a bookmark folder's popup menu by matching the chosen label against the
 * fragment's localized Edit, move-to and delete strings. It keeps no state of its own besides the
 * fragment, the tapped list item and that item's adapter position. It works through the fragment's
 * result launchers, view model, adapter and bookmarks list. Edit and move pass the item to another
 * activity as Gson JSON, while delete updates storage and the on-screen list directly. A label
 * that matches no branch does nothing.
 */
package com.fs.xdm.history.fragment

import androidx.core.view.isVisible
import com.fs.base_lib.utils.GsonUtils
import com.fs.room.bean.BookMarksBean
import com.fs.xdm.R
import com.fs.xdm.history.activity.BookmarkMoveActivity
import com.fs.xdm.history.activity.EditBookMarkActivity

internal class BookmarkFolderMenuHandler(
    private val fragment: BookmarksFragment,
    private val item: BookMarksBean?,
    private val adPosition: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        when (it) {
            fragment.getString(R.string.Edit) -> {
                val bean = item?.bookmarkFolderBean
                fragment.editLauncher.launch(
                    EditBookMarkActivity.getIntent(
                        fragment.requireActivity(),
                        EditBookMarkActivity.TYPE_FOLDER,
                        GsonUtils.toJson(bean)
                    )
                )
            }

            fragment.getString(R.string.moveto) -> {
                // Move is skipped without feedback when the item carries no folder.
                if (item?.bookmarkFolderBean != null) {
                    var current = fragment.folderId
                    // While the search bar is visible, the folder's own parent, upFolderId,
                    // becomes the source folder instead of the fragment's current folderId.
                    if (fragment.viewBind.clSearch.isVisible) {
                        current = item.bookmarkFolderBean!!.upFolderId
                    }
                    fragment.moveLauncher.launch(
                        BookmarkMoveActivity.getIntent(
                            fragment.requireActivity(),
                            fragment.getString(com.fs.file.manager.R.string.move_to),
                            current,
                            GsonUtils.toJson(arrayListOf(item))
                        )
                    )
                }
            }

            fragment.getString(R.string.delete) -> {
                var count = 0
                val adapterList = arrayListOf<BookMarksBean>()
                // A missing folder gives a count of 0, which suppresses the deleted message below.
                // A childCount of 3, for example, shows the message formatted with 3.
                count = item?.bookmarkFolderBean?.childCount ?: 0
                // This throws if item is null, before anything is deleted.
                adapterList.add(item!!)
                fragment.viewmodel.deleteBookmarks(adapterList)
                if (count > 0) {
                    fragment.showMessage(
                        String.format(
                            fragment.getString(R.string.bookmark_deleted),
                            count
                        )
                    )
                }
                // The UI is updated in this order: remove at adPosition from the adapter, then
                // remove from the fragment's backing list, then do a full refresh and update the
                // search icon.
                fragment.mAdapter?.removeAt(adPosition)
                fragment.bookmarks.remove(item)
                fragment.mAdapter?.notifyDataSetChanged()
                fragment.updateSearchIcon()
            }
        }
    }
}
