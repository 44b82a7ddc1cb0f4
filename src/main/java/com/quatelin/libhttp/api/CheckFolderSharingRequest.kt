/*
 * Checks folder sharing by handing the parameter map, unchanged, to the primary API's folder share
 * call.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.CheckFolderSharingBean
import java.util.HashMap

/**
 * 检查文件夹分享请求
 *
 */
suspend fun checkFolderSharingRequest(map: HashMap<String, Any?>): ApiResponse<CheckFolderSharingBean> {
    return OkRepository.getPrimaryApi().checkFolderShare(map)
}
