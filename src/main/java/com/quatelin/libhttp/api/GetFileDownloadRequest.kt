/*
 * Passes params unchanged to the primary API's getFileDownload, whose response body is typed as
 * CloudFolderFileBean.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.CloudFolderFileBean

/**
 * 获取云盘文件夹下的文件
 */
suspend fun getFileDownloadRequest(params: HashMap<String, Any>): ApiResponse<CloudFolderFileBean> {
    return OkRepository.getPrimaryApi().getFileDownload(params)
}
