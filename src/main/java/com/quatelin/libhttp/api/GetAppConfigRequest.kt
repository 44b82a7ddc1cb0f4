/*
 * Suspending call that fetches the app config from the primary API and needs no parameters.
 */
package com.quatelin.libhttp.api

import com.quatelin.libbase.bean.AppConfigDto
import com.quatelin.libhttp.bean.ApiResponse

/**
 * 获取全局配置接口
 */
suspend fun getAppConfigRequest(): ApiResponse<AppConfigDto>{
    return OkRepository.getPrimaryApi().getAppConfig()
}
