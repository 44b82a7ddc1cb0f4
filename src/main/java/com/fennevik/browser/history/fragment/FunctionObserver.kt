/*
 * Wraps a Kotlin function as a LiveData Observer that passes each value to it.
 */
package com.fennevik.browser.history.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): kotlin.Function<*> {
        return function
    }

    /**
     * Equality rests on the wrapped function, so an observer built from the same function instance
     * matches this one when removing observers; hashCode follows the same delegate.
     */
    override fun equals(other: Any?): Boolean {
        val listeningOther = other as? Observer<*>
        val otherFunction = listeningOther as? FunctionAdapter
        return otherFunction != null && this.functionDelegate == otherFunction.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: T) {
        function.invoke(t)
    }
}
