/*
 * Suspends to fetch user info through the primary API's getUserInfo call.
 */
package com.quatelin.libhttp.api

import com.quatelin.libbase.bean.UserInfoBean
import com.quatelin.libhttp.bean.ApiResponse

suspend fun postUserInfo(): ApiResponse<UserInfoBean> = OkRepository.getPrimaryApi().getUserInfo()
