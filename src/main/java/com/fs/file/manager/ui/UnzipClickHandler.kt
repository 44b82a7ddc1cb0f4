/*
 * Click callback that ignores the view and passes the fragment's context and the unzip directory
 * path to StorageFileManageActivity.intentFor.
 */
package com.fs.file.manager.ui

import android.view.View
import com.fs.file.manager.utils.FileManagerUtils

internal class UnzipClickHandler(private val fragment: FileManageFragment) : (View?) -> Unit {
    override fun invoke(p1: View?) {
        StorageFileManageActivity.intentFor(fragment.requireContext(), FileManagerUtils.getUnzipDirPath())
    }
}
