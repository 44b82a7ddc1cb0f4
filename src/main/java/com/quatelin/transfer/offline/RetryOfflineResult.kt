/*
 * Suspends while asking the repository to retry one offline download by id.
 */
package com.quatelin.transfer.offline

import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse

suspend fun retryOfflineResult(downloadId: Int): ApiResponse<Any> {
    return OkRepository.retryOffline(downloadId)
}
