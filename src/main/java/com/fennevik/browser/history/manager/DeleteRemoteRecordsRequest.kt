/*
 * Sends the given bookmark record ids to the remote repository for deletion and returns its
 * response.
 */
package com.fennevik.browser.history.manager

import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse

suspend fun deleteRemoteRecordsRequest(deleteIds: List<Int>): ApiResponse<Any> =
    OkRepository.deleteBookMarkRecord(deleteIds)
