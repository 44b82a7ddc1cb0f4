/*
 * Carries only a status code; data and msg keep their null defaults.
 */
package com.quatelin.libhttp.bean

import java.io.Serializable

data class ApiDisabledResponse<T>(override val code: Int?) : ApiResponse<T>(), Serializable
