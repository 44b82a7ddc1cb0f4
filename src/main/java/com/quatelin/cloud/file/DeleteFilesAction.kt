/*
 * Works as a no-argument callback for deleting a selection: it refuses with a toast when the
 * selection and system-file lists are the same size, and otherwise hands the ids of the deletable
 * items to the fragment.
 */
package com.quatelin.cloud.file

import app.common.ToastHelper
import com.fs.room.bean.CloudItem
import com.quatelin.libresource.R

/**
 * 处理删除文件的处理器类
 */
class DeleteFilesAction(
    private val selectItems: List<CloudItem>,
    private val sysFiles: List<CloudItem>,
    private val fragment: FilesFragment,
    private val canDeleteFiles: List<CloudItem>
) : () -> Unit {
    override fun invoke() {
        deleteFiles()
    }

    private fun deleteFiles() {
        // Size equality stands in for "everything selected is a system file", e.g. 3 selected and
        // 3 system shows the toast; an empty selection with no system files also lands here.
        if (selectItems.size == sysFiles.size) {
            ToastHelper.showShortRes(R.string.str_tip_delete_sys_fail)
            return
        }
        val ids = ArrayList<Int>()
        canDeleteFiles.forEach { ids.add(it.id) }
        fragment.checkCleanAllItems(ids)
    }
}
