/*
 * Before export, counts the current user's bookmarks from a coroutine. On the UI thread it then
 * either starts the export or shows a no-bookmarks toast, and closes the menu popup in both cases.
 */
package com.fennevik.browser.history.fragment

import app.preference.OkPreferences
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.quatelin.libresource.R
import app.common.ToastHelper

/**
 * 导出前检查是否有可导出的书签
 */
internal suspend fun BookmarksFragment.showBookmarkCount() {
    val bookCount = XDMDataBase.bookmarkDao().countByUser(OkPreferences.userId)
    LogUtils.dTag(tag, "bookCount=$bookCount")
    // Once the fragment is detached, activity is null and nothing runs, not even the popup
    // dismiss.
    activity?.runOnUiThread {
        showExportResult(bookCount, this)
    }

}

private fun showExportResult(bookCount: Int, fragment: BookmarksFragment) {

    if (bookCount > 0) {
        fragment.exportBookmarks()
    } else {
        ToastHelper.showShort(
            fragment.getString(
                R.string.no_bookmarks_to_export
            )
        )
    }
    fragment.menuPopup?.dismiss()
}
