/*
 * Loads the current bucket's images into allList, or sets it null without a bucketId.
 */
package com.fs.file.manager.ui

import com.fs.file.manager.utils.FileManagerUtils

internal fun LocalFolderActivity.scanImages() {
    allList = bucketId?.let {
        FileManagerUtils.getImagesByBucketId(
            this@scanImages,
            it
        )
    }
}
