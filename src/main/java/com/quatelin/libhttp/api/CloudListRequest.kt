/*
 * Fetches the file list through the primary API's general listing call, not the folder-scoped one.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.CloudBean
import java.util.HashMap

/**
 * 文件列表
 * @return [ApiResponse]<[CloudBean]>
 */
suspend fun cloudListRequest(map: HashMap<String, Any?>): ApiResponse<CloudBean> {
    return OkRepository.getPrimaryApi().listFiles(map)
}
