/*
 * Handles the edit dialog's confirm callback by creating a folder named after the entered title
 * inside the fragment's current folder through the view model, then dismissing the fragment's
 * folder dialog. The isUrlEdited flag is not read.
 */
package com.fennevik.browser.history.fragment

import androidx.fragment.app.FragmentActivity
import app.dialogs.EditBookmarkDialog

/**
 * 书签编辑弹窗的确认回调
 */
class AddBookmarkConfirmListener(
    private val activity: FragmentActivity,
    private val fragment: BookmarksFragment,
) :
    EditBookmarkDialog.OnConfirmListener {
    override fun onConfirm(title: String, isUrlEdited: Boolean) {
        // 在UI线程上执行更新操作
        activity.runOnUiThread {
            addBookmark(fragment, title)
        }
        // Called off the UI thread, this dismiss can run before the posted add.
        fragment.createFolderDialog?.dismiss()
    }

    companion object {
        /**
         * 添加书签（保存到当前文件夹）
         */
        fun addBookmark(fragment: BookmarksFragment, title: String) {
            fragment.viewModel.addBookmarkFolder(title, fragment.currentFolderUuid)

        }
    }
}
