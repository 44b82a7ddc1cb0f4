/*
 * Receives a folder id and name from the directory picker, stores both on the activity and shows
 * the name in the path label.
 */
package com.quatelin.libparseui.activity

import app.common.ext.setTextWithFallback

class DirectorySelectListener(private val activity: QuateLinSharingActivity) : Function2<Int, String, Unit> {
    override fun invoke(p1: Int, p2: String) {
        onDirectorySelected(p1, p2)
    }

    fun onDirectorySelected(folderId: Int, folderName: String) {
        activity.saveFolderId = folderId
        activity.saveFolderName = folderName
        activity.binding.tvFilePathName.setTextWithFallback(activity.saveFolderName, "")
    }

}
