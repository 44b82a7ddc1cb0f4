/*
 * Delegates to the primary API's retryOfflineDownload, passing the map as given.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse

suspend fun retryOffline(map: HashMap<String, Any>): ApiResponse<Any> = OkRepository.getPrimaryApi().retryOfflineDownload(map)
