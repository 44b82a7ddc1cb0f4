/*
 * Loads the current bucket's videos into allList, or sets it null without a bucketId.
 */
package com.fs.file.manager.ui

import com.fs.file.manager.utils.FileManagerUtils

internal fun LocalFolderActivity.scanVideos() {
    allList = bucketId?.let {
        FileManagerUtils.getVideoByBucketId(
            this@scanVideos,
            it
        )
    }
}
