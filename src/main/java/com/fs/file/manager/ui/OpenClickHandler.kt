/*
 * Only on choice 1, asks the fragment to open the held file by its path and display name.
 */
package com.fs.file.manager.ui

import com.fs.file.manager.bean.XdFile

internal class OpenClickHandler(
    private val fragment: FileManageFragment,
    private val file: XdFile
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        if (it == 1) {
            fragment.openFile(file.path, file.displayName)
        }
    }
}
