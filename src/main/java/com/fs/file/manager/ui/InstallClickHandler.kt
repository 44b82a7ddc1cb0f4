/*
 * Receives an integer choice and, only when it equals 1, installs the held XdFile as an APK using
 * the fragment's context.
 */
package com.fs.file.manager.ui

import com.fs.file.manager.bean.XdFile
import com.fs.file.manager.utils.FileManagerUtils

internal class InstallClickHandler(
    private val file: XdFile,
    private val fragment: FileManageFragment
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        if (it == 1) {
            FileManagerUtils.installApk(file, fragment.requireContext())
        }
    }
}
