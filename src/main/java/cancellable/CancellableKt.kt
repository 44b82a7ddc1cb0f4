package cancellable

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Executes a [block] immediately. If it throws, the exception is passed to
 * [continuation] and then rethrown.
 */
private inline fun runSafely(continuation: Continuation<*>, block: () -> Unit) {
    // An exception thrown while starting or dispatching is reported to the continuation and also
    // reaches the caller.
    try {
        block()
    } catch (dispatchException: Throwable) {
        failAndRethrow(continuation, dispatchException)
    }
}

/**
 * Resumes [continuation] with [exception] as a failure and rethrows it.
 */
private fun failAndRethrow(continuation: Continuation<*>, exception: Throwable) {
    // The continuation gets the failure before the rethrow, so anything waiting on it still
    // receives a result.
    continuation.resumeWith(Result.failure(exception))
    throw exception
}

/**
 * Starts an unintercepted coroutine in a cancellable way.
 */
@InternalCoroutinesApi
internal fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) =
        runSafely(completion) {
            // The coroutine is created without running. It is wrapped with its dispatcher, and the
            // first resume with Unit starts its body.
            createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
        }

/**
 * Starts an unintercepted coroutine with a [receiver] in a cancellable way.
 */
internal fun <R, T> (suspend (R) -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>) =
        runSafely(completion) {
            createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
        }

/**
 * Resumes an already created coroutine in a cancellable way; failures go to [fatalCompletion].
 */
internal fun Continuation<Unit>.startCoroutineCancellable(fatalCompletion: Continuation<*>) =
        runSafely(fatalCompletion) {
            // This continuation is already created. Start failures go to fatalCompletion rather
            // than to this continuation.
            intercepted().resumeCancellableWith(Result.success(Unit))
        }
