/*
 * Serializable envelope for an API reply with a string code, an optional message and a payload;
 * subclasses choose how the payload is exposed.
 */
package com.fs.net.core

import java.io.Serializable

abstract class BaseResponse<T> : Serializable {
    abstract fun getResponseData(): T?

    var data: T? = null

    var code: String = ""

    var msg: String? = null

    fun getResponseCode(): String {
        return code
    }

    fun getResponseMsg(): String {
        return msg ?: ""
    }

    val isSuccess: Boolean
        get() = code == "200"
}
