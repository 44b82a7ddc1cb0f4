/*
 * Creates a play record by passing the caller's map unchanged to createRecentPlaylist.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

/**
 * 创建播放记录
 */
suspend fun createPlayRecordRequest(map: HashMap<String, Any?>): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().createRecentPlaylist(map)
}
