/*
 * Deletes saved bookmarks by passing the caller's map unchanged to deleteBookmark.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

/**
 * 删除保存的书签
 */
suspend fun deleteBookMarkRecordRequest(map: HashMap<String, Any?>): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().deleteBookmark(map)
}
