/*
 * Launches the move activity for the selected bookmarks, passing the move title, the current
 * folder uuid and the selection serialized as JSON, then refreshes the selection count.
 */
package com.fennevik.browser.history.fragment

import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.quatelin.libresource.R
import com.fennevik.browser.history.activity.BookmarkMoveActivity

/**
 * 批量移动书签（选中多个后点“移动”）
 */
class MoveBookmarksClickListener(private val view: View, private val fragment: BookmarksFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // 多选状态下的批量移动
        fragment.bookmarkMoveLauncher.launch(BookmarkMoveActivity.createIntent(fragment.requireActivity(),
                fragment.getString(R.string.move_to),
                fragment.currentFolderUuid, GsonUtils.toJson(
                    fragment.adapter.selectedItems
                )))
        // This runs right after the launch, before any result comes back through
        // bookmarkMoveLauncher.
        fragment.updateSelectCount()
    }
}
