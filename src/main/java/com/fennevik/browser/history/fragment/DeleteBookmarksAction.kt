/*
 * Deletes a fixed list of bookmarks through the view model. On success the callback toasts, drops
 * the adapter's selected items, then refreshes the selection UI and count.
 */
package com.fennevik.browser.history.fragment

import com.fs.room.bean.BookMarksBean
import com.quatelin.libresource.R
import app.common.ToastHelper

class DeleteBookmarksAction(
    private val fragment: BookmarksFragment,
    private val list: List<BookMarksBean>,
) :
    Function0<Unit> {
    override fun invoke() {
        confirmDelete()
    }

    fun confirmDelete() {
        fragment.viewModel.deleteBookmarks(list, DeleteConfirmCallback(fragment))
    }

    /**
     * 删除结果回调
     */
    class DeleteConfirmCallback(private val fragment: BookmarksFragment) :
        Function1<Boolean, Unit> {
        override operator fun invoke(success: Boolean) {
            // On failure nothing changes, and the items stay listed and selected. The items
            // removed here come from the adapter's current selection, not from the list passed to
            // deleteBookmarks.
            if (success) {
                ToastHelper.showShortRes(R.string.delete_successfully)
                //删除完成后从适配器中移除选中项
                fragment.adapter.selectedItems.toList().forEach { bookmark ->
                    fragment.adapter.remove(bookmark)
                }

                // Clearing comes after the removals so the UI updates below see an empty
                // selection.
                fragment.adapter.clearSelection()
                fragment.updateSelectionUi()
                fragment.updateSelectCount()
            }
        }
    }
}
