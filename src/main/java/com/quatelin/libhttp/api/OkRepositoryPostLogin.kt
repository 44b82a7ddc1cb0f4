/*
 * Sends the caller's string map to the primary API's login call and returns the wrapped login
 * response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.LoginBean

suspend fun postLogin(
    map: HashMap<String, String>
): ApiResponse<LoginBean> {
    return OkRepository.getPrimaryApi().login(map)
}
