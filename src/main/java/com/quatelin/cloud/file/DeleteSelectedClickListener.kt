package com.quatelin.cloud.file

import android.view.View
import cloud.ui.MenuActionTipsPop
import app.common.ext.getStringSafe
import com.quatelin.libresource.R

/**
 * Deletes the current selection, but if any selected item is a system file, a popup explains that
 * those can't be deleted before anything is removed.
 */
class DeleteSelectedClickListener(
    val anchorView: View, val fragment: FilesFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // An empty selection does nothing.
        if (fragment.getFileAdapter().getSelectedMap().isNotEmpty()) {
            val collection = fragment.getFileAdapter().getSelectedMap().values
            val selectList = collection.toList()
            // 非系统文件选择
            val deleteFolderList = selectList.filter { !it.checkIsSysFile() }
            // 系统文件选择
            val fileList = selectList.filter { it.checkIsSysFile() }
            // 系统文件不能删除
            if (fileList.isNotEmpty()) {
                fragment.activity?.let {
                    MenuActionTipsPop(
                        it,
                        fragment.combineLists(fragment.getFileAdapter().getSelectedFiles(), fileList),
                        getStringSafe(R.string.str_tip_title_file_delete_failed),
                        getStringSafe(R.string.str_tip_content_file_delete_failed),
                        DeleteFilesCallback(fileList, selectList,fragment,deleteFolderList)
                    ).showPopupWindow()
                }

            } else {
                // Only reached when no system file was selected, so every selected id is sent.
                val folderIds = deleteFolderList.map {
                    it.id
                }
                fragment.requestDelete(folderIds)
            }

        }

    }

}
