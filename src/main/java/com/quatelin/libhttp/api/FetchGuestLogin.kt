/*
 * Suspends while the primary API's guestLogin call runs, then returns its wrapped response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.GuestLoginResponse

suspend fun fetchGuestLogin(): ApiResponse<GuestLoginResponse> = OkRepository.getPrimaryApi().guestLogin()
