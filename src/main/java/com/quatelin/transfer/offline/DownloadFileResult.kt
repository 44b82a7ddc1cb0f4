/*
 * Posts a list of download ids to the offline download-info endpoint and returns the wrapped
 * offline info list.
 */
package com.quatelin.transfer.offline

import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.OfflineInfoListBean

// 定义一个名为 downloadFileResult 的挂起函数，接受一个整型列表作为参数
suspend fun downloadFileResult(downloadIds: List<Int>): ApiResponse<OfflineInfoListBean> {
    return OkRepository.postOfflineDownloadInfoList(downloadIds)
}
