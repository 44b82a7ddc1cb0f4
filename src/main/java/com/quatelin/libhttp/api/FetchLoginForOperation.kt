/*
 * Passes the string-to-string params map straight to the primary API's login call.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.LoginBean

suspend fun fetchLoginForOperation(params: HashMap<String, String>): ApiResponse<LoginBean> = OkRepository.getPrimaryApi().login(params)
