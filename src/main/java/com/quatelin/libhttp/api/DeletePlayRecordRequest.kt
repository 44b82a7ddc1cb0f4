/*
 * Deletes play records by passing the caller's map unchanged to deleteRecentPlaylist.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

/**
 * 删除播放记录
 */
suspend fun deletePlayRecordRequest(map: HashMap<String, Any?>): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().deleteRecentPlaylist(map)
}
