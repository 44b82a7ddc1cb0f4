/*
 * Builds closeable coroutine scopes, either as a new main-thread scope with its own supervisor job
 * or as a wrapper around an existing scope.
 */
package app.viewmodel.scope

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

const val JOB_KEY = "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"

/**
 * 创建使用主线程立即调度器的可关闭协程作用域，主调度器不可用时退回空上下文
 *
 * @return
 */
fun mainScope(): CloseableCoroutineScope {
    // Reading Dispatchers.Main throws when no main dispatcher is available; both errors fall back
    // to an empty context, so coroutines still run, off the main thread.
    val cor = try {
        Dispatchers.Main.immediate
    } catch (error: NotImplementedError) {
        EmptyCoroutineContext
    } catch (error: IllegalStateException) {
        EmptyCoroutineContext
    }

    // SupervisorJob stops one child's failure from cancelling its siblings, and close() cancels
    // this job.
    return CloseableCoroutineScope(coroutineContext = cor + SupervisorJob())
}

/**
 * 将当前作用域包装为可关闭的scope
 * @return CloseableCoroutineScope
 */
fun CoroutineScope.asCloseable(): CloseableCoroutineScope {
    return CloseableCoroutineScope(coroutineScope = this)
}
