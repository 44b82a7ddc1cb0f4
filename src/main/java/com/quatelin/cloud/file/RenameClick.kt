/*
 * Renames a selected item: it acts only when exactly one item is selected, shows a toast if that
 * item is a system file, and otherwise opens the fragment's folder dialog with a copy of the item.
 */
package com.quatelin.cloud.file

import android.view.View
import app.common.ToastHelper
import com.fs.room.bean.CloudItem
import com.quatelin.libresource.R

/**
 * 处理重命名点击事件的处理器
 */
class RenameClick(
    private val view: View,
    private val fragment: FilesFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.fileAdapter.selectedItems.isNotEmpty()) {
            val selectItems: List<CloudItem> =
                fragment.fileAdapter.selectedItems.values.toList()

            // Two or more selected items fall through with no action and no message.
            if (selectItems.size == 1) {
                // 单选 并且不能是系统文件
                val item = selectItems[0]
                if (item.checkIsSysFile()) {
                    // 系统文件不可以重命名
                    ToastHelper.showShortRes(R.string.str_tip_rename_fail_sys)
                } else {
                    val clonedItem = item.copy()
                    fragment.showCreateFolderDialog(clonedItem)
                }
            }
        }
    }
}
