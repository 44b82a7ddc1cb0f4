/*
 * Moves the selected files: the selection is split into movable and system files, and when system
 * files are present a tips popup lists them in adapter order and receives a MoveCompletionChecker
 * wrapping the move callback; otherwise SelectUploadDirAction runs at once with the movable files.
 */
package com.quatelin.cloud.file

import android.view.View
import app.common.ext.getStringSafe
import cloud.ui.MenuActionTipsPop
import com.fs.room.bean.CloudItem
import com.quatelin.libresource.R

/**
 * 处理移动文件点击事件的处理器
 */
class MoveFilesClick(
    private val view: View,
    private val fragment: FilesFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // With nothing selected the click does nothing.
        if (fragment.fileAdapter.selectedItems.isNotEmpty()) {
            val selectItems = fragment.fileAdapter.selectedItems.values.toList()
            val canMoveFiles = arrayListOf<CloudItem>()

            // Both passes use checkIsSysFile, so an item goes to canMoveFiles on a false result
            // and to sysFiles on a true one.
            selectItems.forEach {
                if (!it.checkIsSysFile()) {
                    canMoveFiles.add(it)
                }
            }

            val sysFiles = arrayListOf<CloudItem>()
            selectItems.forEach {
                if (it.checkIsSysFile()) {
                    sysFiles.add(it)
                }
            }

            // The callback is built before the branch so the popup path and the direct path both
            // carry the same movable list.
            val callback = SelectUploadDirAction(fragment, canMoveFiles)

            if (sysFiles.isNotEmpty()) {
                val activity = fragment.activity
                // Without an activity the popup cannot be built, so nothing is moved at all, not
                // even the movable files.
                if (activity != null) {
                    // 处理系统文件不能移动的情况
                    MenuActionTipsPop(
                        activity,
                        fragment.sortByReference(fragment.fileAdapter.items, sysFiles),
                        getStringSafe(R.string.str_tip_title_file_move_failed),
                        getStringSafe(R.string.str_tip_content_file_move_failed),
                        MoveCompletionChecker(
                            sysFiles, selectItems, activity, callback
                        )
                    ).showPopupWindow()
                }
            } else {
                callback.invoke()
            }
        }
    }
}
