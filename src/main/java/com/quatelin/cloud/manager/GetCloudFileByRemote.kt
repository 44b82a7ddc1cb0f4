/*
 * Requests cloud-file records from the server after CloudFileManager's stored last update time and
 * last id, with a fixed third argument of 2000.
 */
package com.quatelin.cloud.manager

import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.CloudFileResponseBean

internal suspend fun getCloudFileByRemote(): ApiResponse<CloudFileResponseBean> {
    return OkRepository.syncCloudFile(
        CloudFileManager.getLastUpdateTime(),
        CloudFileManager.getLastId(),
        2000
    )
}
