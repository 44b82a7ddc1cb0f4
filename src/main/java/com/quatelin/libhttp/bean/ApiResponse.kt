/*
 * Base result for API calls; subclasses override fields to mark each outcome.
 */
package com.quatelin.libhttp.bean

import java.io.Serializable

open class ApiResponse<T> constructor(open val code: Int? = null, open val data: T? = null, open val msg: String? = null) : Serializable {
    /**
     * Null and every nonzero code count as failure.
     */
    val isSuccess: Boolean
        get() = code != null && code == 0


    override fun toString(): String {
        return "ApiResponse(code=$code, data=$data, msg=$msg)"
    }
}
