/*
 * Carries a code and message with no data; isSuccess is true only for code 0.
 */
package com.quatelin.libhttp.bean

import java.io.Serializable

data class ApiFailedResponse<T>(override val code: Int?, override val msg: String?) :
    ApiResponse<T>(code, null, msg), Serializable
