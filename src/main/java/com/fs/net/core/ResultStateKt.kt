/*
 * Extension functions that turn a reply, a raw result or an exception into a ResultState and
 * assign it as the LiveData value.
 */
@file:JvmName("ResultStateKt")

package com.fs.net.core

import androidx.lifecycle.MutableLiveData

import com.fs.net.configure.FactoryException

fun <T> MutableLiveData<ResultState<T>>.paresAllResult(result: T, showLoading: Boolean = false){
    value = ResultState.isSuccess(result, showLoading)
}


/**
 * The throwable goes through FactoryException.handleException, and the CoreApiException it returns
 * becomes the Error state.
 */
fun <T> MutableLiveData<ResultState<T>>.paresException(e: Throwable, showLoading: Boolean = false) {
    this.value = (ResultState.isError(FactoryException.handleException(e), showLoading))
}

fun <T> MutableLiveData<ResultState<T>>.paresResult(result: Response<T>, showLoading: Boolean) {
    // Any code other than "200" gives an Error whose exception carries the reply's code and
    // message, with a null message turned into an empty string.
    value = if (result.isSuccess) {
        ResultState.isSuccess(result.getResponseData(), showLoading, result.msg)
    } else {
        ResultState.isError(CoreApiException(result.getResponseCode(), result.getResponseMsg()), showLoading)
    }
}
