/*
 * Concrete reply envelope that returns the inherited data field and adds a time string.
 */
package com.fs.net.core

class Response<T> : BaseResponse<T>() {
    var time: String? = null

    override fun getResponseData(): T? {
        return data
    }
}
