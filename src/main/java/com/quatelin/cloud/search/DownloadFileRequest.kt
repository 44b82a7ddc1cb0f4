/*
 * Suspending call that fetches cloud folder file data for the given ids from the repository and
 * returns its response.
 */
package com.quatelin.cloud.search

import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.CloudFolderFileBean

internal suspend fun downloadFile(ids: List<Int>): ApiResponse<CloudFolderFileBean> {
    return OkRepository.getCloudFolderFile(ids)
}
