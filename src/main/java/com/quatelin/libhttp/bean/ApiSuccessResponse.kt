/*
 * Exposes response as data and keeps msg; code stays null.
 */
package com.quatelin.libhttp.bean

import java.io.Serializable

data class ApiSuccessResponse<T>(val response: T?, override val msg: String?) :
    ApiResponse<T>(null, response, msg), Serializable
