/*
 * A completion callback that always reports true to the wrapped result function.
 */
package com.fs.xdm.viewmodel

class UndoBookmarksDoneCallback(private val result: (Boolean) -> Unit) {
    operator fun invoke() {
        result.invoke(true)
    }
}
