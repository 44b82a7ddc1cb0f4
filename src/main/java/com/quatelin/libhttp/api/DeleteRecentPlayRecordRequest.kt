/*
 * Deletes player history through deletePlayHistory, unlike deletePlayRecordRequest, which calls
 * deleteRecentPlaylist.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

/**
 * 删除播放器播放记录
 */
suspend fun deleteRecentPlayRecordRequest(map: HashMap<String, Any?>): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().deletePlayHistory(map)
}
