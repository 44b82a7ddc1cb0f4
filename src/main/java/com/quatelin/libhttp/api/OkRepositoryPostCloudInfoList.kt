/*
 * Forwards the caller's map to the primary API's getFileInfo call and returns the wrapped cloud
 * info response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.CloudInfoBean

suspend fun postCloudInfoList(
    map: HashMap<String, Any>
): ApiResponse<CloudInfoBean> {
    return OkRepository.getPrimaryApi().getFileInfo(map)
}
