/*
 * Sealed set of UI states for a request (loading, success with nullable data, or error), each
 * carrying a mutable showLoading flag.
 */
package com.fs.net.core

sealed class ResultState<out T> {
    /**
     * These factories return ResultState<T>, so Loading and Error, which extend
     * ResultState<Nothing>, fit any T.
     */
    companion object {
        fun <T> isSuccess(data: T?, showLoading: Boolean = false, msg: String? = ""): ResultState<T> {
            return Success(data, showLoading, msg)
        }

        fun <T> isError(error: CoreApiException, showLoading: Boolean = false): ResultState<T> {
            return Error(error, showLoading)
        }

        fun <T> isLoading(loadingMessage: String, showLoading: Boolean = false): ResultState<T> {
            return Loading(loadingMessage, showLoading)
        }
    }

    data class Loading(val loadingMessage: String, var showLoading: Boolean = false) : ResultState<Nothing>()
    data class Success<out T>(val data: T?, var showLoading: Boolean = false, var msg: String? = "") : ResultState<T>()
    data class Error(val error: CoreApiException, var showLoading: Boolean = false) : ResultState<Nothing>()
}
