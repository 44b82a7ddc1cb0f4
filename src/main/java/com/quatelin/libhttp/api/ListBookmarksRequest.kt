/*
 * Passes the params map as it is to the primary API's listBookmarks and returns the wrapped
 * bookmark response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.BookMarkRemoteResponseBean

/**
 * 获取书签列表
 */
suspend fun listBookmarksRequest(params: HashMap<String, Any>): ApiResponse<BookMarkRemoteResponseBean>{
    return OkRepository.getPrimaryApi().listBookmarks(params)
}
