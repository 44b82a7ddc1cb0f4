/*
 * A no-argument callback that resumes the waiting batch coroutine with true when invoked.
 */
package com.quatelin.libhttp.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PostUploadDeleteResumer(val continuation: Continuation<Boolean>):
    () -> Unit {
    override fun invoke() {
        continuation.resume(true)
    }

}
