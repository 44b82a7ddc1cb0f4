/*
 * Passes the caller's string map unchanged to the primary API's offline-resource parse call and
 * returns its response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.ParseResourceData

suspend fun parseResource(
    map: HashMap<String, String>
): ApiResponse<ParseResourceData> {
    return OkRepository.getPrimaryApi().parseOfflineResource(map)
}
