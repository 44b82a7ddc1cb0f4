/*
 * Checks the fragment's selected items and splits them by checkIsSysFile. If any system file is
 * among them, a popup lists those files and gets a DeleteFilesAction callback holding the system
 * files, the whole selection and the non-system files; otherwise the ids of the non-system files
 * go to checkCleanAllItems.
 */
package com.quatelin.cloud.file

import app.functional.Callback2
import android.view.View
import cloud.ui.MenuActionTipsPop
import app.common.ext.getStringSafe
import com.quatelin.libresource.R

class DeleteSelectedClickListener(
    val anchorView: View, val fragment: FilesFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.fileAdapter.selectedItems.isNotEmpty()) {
            val collection = fragment.fileAdapter.selectedItems.values
            val selectList = collection.toList()
            // 非系统文件选择
            val deleteFolderList = selectList.filter { !it.checkIsSysFile() }
            // 系统文件选择
            val fileList = selectList.filter { it.checkIsSysFile() }
            // 系统文件不能删除
            if (fileList.isNotEmpty()) {
                // A null activity means no popup and no deletion.
                fragment.activity?.let {
                    MenuActionTipsPop(
                        it,
                        fragment.sortByReference(fragment.fileAdapter.items, fileList),
                        getStringSafe(R.string.str_tip_title_file_delete_failed),
                        getStringSafe(R.string.str_tip_content_file_delete_failed),
                        Callback2(DeleteFilesAction(fileList, selectList,fragment,deleteFolderList))
                    ).showPopupWindow()
                }

            } else {
                // Here no system file was selected, so this is every selected id.
                val folderIds = deleteFolderList.map {
                    it.id
                }
                fragment.checkCleanAllItems(folderIds)
            }

        }

    }

}
