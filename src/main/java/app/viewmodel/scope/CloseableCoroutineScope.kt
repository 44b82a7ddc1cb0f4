/*
 * Wraps a coroutine context as a scope that can be closed, so that closing it cancels the work
 * running in that context.
 */
package app.viewmodel.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(
    override val coroutineContext: CoroutineContext
) : AutoCloseable, CoroutineScope {

    /**
     * Shares the other scope's context, so closing this cancels that scope's Job too.
     */
    constructor(coroutineScope: CoroutineScope) : this(coroutineScope.coroutineContext)

    /**
     * 取消协程的工作。
     */
    override fun close() {
        coroutineContext.cancel()
    }
}
