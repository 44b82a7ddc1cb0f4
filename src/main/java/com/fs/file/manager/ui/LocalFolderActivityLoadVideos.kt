package com.fs.file.manager.ui

import com.fs.file.manager.utils.FileManagerUtils

internal fun LocalFolderActivity.loadVideos() {
    // A null bucketId passes null to setAllList rather than querying videos.
    setAllList(bucketId?.let {
        FileManagerUtils.getVideoByBucketId(
            this@loadVideos,
            it
        )
    })
}
