/*
 * Suspends while the repository deletes the given offline entries, passing the delete-file flag
 * through unchanged.
 */
package com.quatelin.transfer.offline

import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse

/**
 * 删除离线文件
 */
internal suspend fun deleteOffline(result: IntArray, isDeleteFile: Boolean): ApiResponse<Any> {
    return OkRepository.deleteOffline(result, isDeleteFile)
}
