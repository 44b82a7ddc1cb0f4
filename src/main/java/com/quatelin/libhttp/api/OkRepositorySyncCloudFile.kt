/*
 * Delegates to the primary API's syncFiles with the map and returns a response typed with
 * CloudFileResponseBean.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.CloudFileResponseBean

suspend fun syncCloudFile(map: HashMap<String, Any>): ApiResponse<CloudFileResponseBean> = OkRepository.getPrimaryApi().syncFiles(map)
