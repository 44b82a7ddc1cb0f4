/*
 * Takes no arguments and makes one suspending call to the primary API's
 * reportLocalDownloadSuccess.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

/**
 * 本地下载成功
 */
suspend fun reportLocalDownloadSuccessRequest(): ApiResponse<Any>{
    return OkRepository.getPrimaryApi().reportLocalDownloadSuccess()
}
