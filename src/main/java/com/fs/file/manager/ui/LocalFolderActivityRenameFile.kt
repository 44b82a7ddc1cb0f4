/*
 * Renames the selected file, then has the system rescan its parent folder.
 */
package com.fs.file.manager.ui

import com.blankj.utilcode.util.FileUtils
import java.io.File

internal fun LocalFolderActivity.renameFile(title: String): Boolean {
    // Throws when no file is selected.
    val file = File(selectedFile?.path!!)
    val renam = FileUtils.rename(file.path, title)
    FileUtils.notifySystemToScan(file.parent)
    return renam
}
