package io.closeable

/**
 * Converts [closeAction] to an [AutoCloseable] object which executes given [closeAction]
 * when being closed.
 */
@SinceKotlin("2.0")
inline fun toAutoCloneable(crossinline closeAction: () -> Unit): AutoCloseable = object : AutoCloseable {
    // Each close() call runs closeAction again; nothing here stops it from running twice.
    override fun close() = closeAction()
}
/**
 * Executes the given [block] function on this resource and then closes it down correctly whether an exception
 * is thrown or not.
 */
@SinceKotlin("1.2")
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    // Records the block's failure so the finally step can tell a failed block from a normal
    // return.
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        this.closeFinally(exception)
    }
}
 @SinceKotlin("1.2") @PublishedApi
 internal fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
    // A null resource has nothing to close.
    this == null -> {}
    // With no earlier failure, an exception from close() propagates to the caller.
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // The close failure is attached as suppressed, so the block's original exception is
            // the one rethrown.
            cause.addSuppressed(closeException)
        }
}
