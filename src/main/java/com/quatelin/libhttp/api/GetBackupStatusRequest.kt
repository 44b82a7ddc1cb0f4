/*
 * Forwards the params map unchanged to the primary API's getBackupStatus and returns its wrapped
 * response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.BackupStatusResponse

/**
 * 获取备份信息
 */
suspend fun getBackupStatusRequest(params: HashMap<String, Any>): ApiResponse<BackupStatusResponse>{
    return OkRepository.getPrimaryApi().getBackupStatus(params)
}
