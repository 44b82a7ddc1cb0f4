/*
 * Forwards the caller's map to the primary API's fetchFileIdsByMedia call and returns its wrapped
 * ids response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.OfflineIdsBean

suspend fun postCloudIds(
    map: HashMap<String, Any>
): ApiResponse<OfflineIdsBean> {
    return OkRepository.getPrimaryApi().fetchFileIdsByMedia(map)
}
