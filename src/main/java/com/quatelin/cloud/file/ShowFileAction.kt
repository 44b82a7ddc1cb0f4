/*
 * As a no-argument callback it opens the select screen through CommonRouter, passing 1 along with
 * the fragment's current directory id and name.
 */
package com.quatelin.cloud.file

import router.CommonRouter

/**
 * 用于打开文件夹选择的处理器类
 */
class ShowFileAction(private val fragment: FilesFragment) : () -> Unit {
    override fun invoke() {
        showFileAction()
    }

    private fun showFileAction() {
        CommonRouter.openSelect(fragment.activity, 1, fragment.currentDirId, fragment.currentFolderName)
    }
}
