/*
 * Lists one folder's files by forwarding the map to the primary API's folder listing call.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.CloudBean
import java.util.HashMap

/**
 * 云盘目录列表请求
 * @return [ApiResponse]<[CloudBean]>
 */
suspend fun cloudDirListRequest(map: HashMap<String, Any?>): ApiResponse<CloudBean> {
    return OkRepository.getPrimaryApi().listFolderFiles(map)
}
