/*
 * Loads music for bucketId and folderPath into allList, and throws if either is null.
 */
package com.fs.file.manager.ui

import com.fs.file.manager.utils.FileManagerUtils

internal fun LocalFolderActivity.scanMusics() {
    allList = (
        FileManagerUtils.getMusicsByBucketIdOrPath(
            this@scanMusics,
            bucketId!!,
            folderPath!!
        )
    )
}
