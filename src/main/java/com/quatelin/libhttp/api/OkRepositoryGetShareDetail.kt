/*
 * Fetches share detail by passing the query map unchanged to getPrimaryApi().getShareDetail.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.ShareDetail

suspend fun OkRepository.getShareDetail(map: HashMap<String, Any>): ApiResponse<ShareDetail> {
    return getPrimaryApi().getShareDetail(map)
}
