/*
 * Wraps a thrown error; code stays null, so isSuccess is false.
 */
package com.quatelin.libhttp.bean

import java.io.Serializable

data class ApiErrorResponse<T>(val throwable: Throwable) : ApiResponse<T>(), Serializable
