/*
 * Suspends while OkRepository deletes the play records with the given ids, returning its response
 * unchanged.
 */
package com.quatelin.cloud.media

import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse

suspend fun deletePlayRecordRequest(idsList: List<Int>): ApiResponse<Any> {
    return OkRepository.deletePlayRecord(idsList)
}
