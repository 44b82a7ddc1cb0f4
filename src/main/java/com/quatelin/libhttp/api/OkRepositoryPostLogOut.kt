/*
 * Calls the primary API's logout with no request body and returns its untyped response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

suspend fun postLogOut(): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().logout()
}
