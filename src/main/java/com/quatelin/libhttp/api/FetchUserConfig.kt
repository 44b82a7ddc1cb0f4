/*
 * Calls getUserConfig on the primary API with no arguments; its payload type comes from libbase.
 */
package com.quatelin.libhttp.api

import com.quatelin.libbase.bean.UserConfigDto
import com.quatelin.libhttp.bean.ApiResponse

suspend fun fetchUserConfig(): ApiResponse<UserConfigDto> = OkRepository.getPrimaryApi().getUserConfig()
