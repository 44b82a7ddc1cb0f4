package com.fs.file.manager.ui

import com.fs.file.manager.utils.FileManagerUtils

internal fun LocalFolderActivity.loadImages() {
    // A null bucketId passes null to setAllList rather than querying images.
    setAllList(bucketId?.let {
        FileManagerUtils.getImagesByBucketId(
            this@loadImages,
            it
        )
    })
}
