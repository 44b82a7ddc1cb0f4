/*
 * Runs the rename on the IO dispatcher, shows a toast saying whether it succeeded, then sends an
 * edit event.
 */
package com.fs.file.manager.ui

import com.blankj.utilcode.util.ToastUtils
import com.fs.controler.bean.EditFileEvent
import com.fs.file.manager.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LocalFolderActivity.onRenameSubmit(title: String) {
    val renam = try {
        withContext(Dispatchers.IO) {
            renameFile(title)
        }
    } catch (e: Throwable) {
        // A thrown error skips both the toast and the edit event.
        e.printStackTrace()
        return
    }
    if (renam) {
        ToastUtils.showShort(R.string.renamed)
    } else {
        ToastUtils.showShort(R.string.renam_failed)
    }
    // Sent after success and failure alike.
    editFile(EditFileEvent(0))
}
