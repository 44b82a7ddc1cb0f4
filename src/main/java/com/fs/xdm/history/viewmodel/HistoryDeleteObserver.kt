/*
 * Turns a Single<Int> outcome into a Boolean callback. It reports true for any Int, including
 * zero, and false after printing the error.
 */
package com.fs.xdm.history.viewmodel

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

class HistoryDeleteObserver(private val callback: (Boolean) -> Unit) : SingleObserver<Int> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(t: Int) {
        callback(true)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        callback(false)
    }
}
