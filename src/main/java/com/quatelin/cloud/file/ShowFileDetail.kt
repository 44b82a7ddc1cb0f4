/*
 * Suspend wrapper that fetches folder info for the item's id from OkRepository and returns the
 * response unchanged.
 */
package com.quatelin.cloud.file

import com.fs.room.bean.CloudItem
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.CloudFolderInfo

suspend fun showFileDetail(bean: CloudItem): ApiResponse<CloudFolderInfo> {
    return OkRepository.getFolderInfo(bean.id)
}
