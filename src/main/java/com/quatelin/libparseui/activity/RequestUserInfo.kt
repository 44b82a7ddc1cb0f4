/*
 * Suspends while posting a user info request through OkRepository and returns its wrapped API
 * response.
 */
package com.quatelin.libparseui.activity

import com.quatelin.libbase.bean.UserInfoBean
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse

internal suspend fun requestUserInfo(): ApiResponse<UserInfoBean> {
    return OkRepository.postUserInfo()
}
