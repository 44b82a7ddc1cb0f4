/*
 * Wraps a possibly null value; get() throws NoSuchElementException when it is null.
 */
package com.fs.net.core

class Optional<M>(val includeNull: M?) {
    fun get(): M {
        if (includeNull == null) {
            throw NoSuchElementException("No value present")
        }
        return includeNull
    }

    val isEmpty: Boolean
        get() = includeNull == null
}
