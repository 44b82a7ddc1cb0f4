package com.fs.file.manager.ui

import com.fs.file.manager.utils.FileManagerUtils

internal fun LocalFolderActivity.loadMusics() {
    // Both bucketId and folderPath must be set; either being null throws here.
    setAllList(
        FileManagerUtils.getMusicsByBucketIdOrPath(
            this@loadMusics,
            bucketId!!,
            folderPath!!
        )
    )
}
