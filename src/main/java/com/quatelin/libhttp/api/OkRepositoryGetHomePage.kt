/*
 * Fetches the homepage shortcuts through getPrimaryApi().getAppHomepage, sending no request
 * parameters.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.ShortCuts

suspend fun OkRepository.getHomePage(): ApiResponse<ShortCuts> {
    return getPrimaryApi().getAppHomepage()
}
