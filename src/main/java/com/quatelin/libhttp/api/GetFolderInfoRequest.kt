/*
 * Forwards params to the primary API's getFolderInfo and returns the response wrapping a
 * CloudFolderInfo.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.CloudFolderInfo

/**
 * 文件夹详情信息
 */
suspend fun getFolderInfoRequest(params: HashMap<String, Any>): ApiResponse<CloudFolderInfo>{
    return OkRepository.getPrimaryApi().getFolderInfo(params)
}
