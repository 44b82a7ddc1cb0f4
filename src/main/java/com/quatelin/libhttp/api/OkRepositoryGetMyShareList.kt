/*
 * Lists shares by forwarding the query map unchanged to getPrimaryApi().listMyShares.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.MyShareList

suspend fun OkRepository.getMyShareList(map: HashMap<String, Any>): ApiResponse<MyShareList> {
    return getPrimaryApi().listMyShares(map)
}
