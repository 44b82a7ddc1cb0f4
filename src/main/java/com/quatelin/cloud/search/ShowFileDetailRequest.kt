/*
 * Suspending call that looks up folder info for the item's id through the repository and returns
 * the response.
 */
package com.quatelin.cloud.search

import com.fs.room.bean.CloudItem
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.CloudFolderInfo

internal suspend fun showFileDetail(bean: CloudItem): ApiResponse<CloudFolderInfo> {
    return OkRepository.getFolderInfo(bean.id)
}
