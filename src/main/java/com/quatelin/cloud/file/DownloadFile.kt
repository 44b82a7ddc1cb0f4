/*
 * Suspend wrapper returning OkRepository's cloud folder file response for the given ids unchanged.
 */
package com.quatelin.cloud.file

import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.CloudFolderFileBean

suspend fun downloadFile(ids: List<Int>): ApiResponse<CloudFolderFileBean> {
    return OkRepository.getCloudFolderFile(ids)
}
