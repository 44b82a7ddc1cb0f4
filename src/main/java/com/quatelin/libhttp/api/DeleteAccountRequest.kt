/*
 * Calls deactivateUser on the primary API with no arguments, returning an untyped response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

/**
 * 停用账号
 */
suspend fun deleteAccountRequest(): ApiResponse<Any> {
    return OkRepository.getPrimaryApi().deactivateUser()
}
