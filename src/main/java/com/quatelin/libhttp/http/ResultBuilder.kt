/*
 * Runs a suspend API request as a one-shot flow and routes its ApiResponse into caller-supplied
 * callbacks. Each launch helper picks a scope (the LoadingDialogs lifecycle scope, viewModelScope,
 * or the application scope on Dispatchers.IO), builds the flow with launchFlowDelay, and collects
 * it with a collector that calls dispatchResponse. dispatchResponse applies the caller's lambda to
 * a new ResultBuilder, invokes the callback matching the response subtype, then onComplete.
 */
package com.quatelin.libhttp.http

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.dialog.LoadingDialogs
import com.quatelin.libhttp.bean.ApiDisabledResponse
import com.quatelin.libhttp.bean.ApiErrorResponse
import com.quatelin.libhttp.bean.ApiFailedResponse
import com.quatelin.libhttp.bean.ApiLoginResponse
import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.ApiSuccessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * The callbacks that dispatchResponse calls for each kind of response. Callers set them either
 * by assignment (`onSuccess = { }`) or through the builder functions (`onSuccess { }`,
 * `setOnSuccess { }`); every callback left unset does nothing.
 */
class ResultBuilder<T> {
    /**
     * Every callback defaults to a no-op, so dispatchResponse can call any of them even when the
     * caller set only a few.
     */
    @JvmField var onSuccess: (data: T?) -> Unit = {}
    @JvmField var onFailure: (code: Int?, msg: String?) -> Unit = { _, _ -> }
    @JvmField var onException: (e: Throwable) -> Unit = {}
    @JvmField var onLoginExpired: (code: Int?) -> Unit = {}
    @JvmField var onDisabled: (code: Int?) -> Unit = {}
    @JvmField var onComplete: () -> Unit = {}

    /**
     * These are aliases: several names write the same field, so for onFailed and setOnFailure the
     * last one called wins.
     */
    fun onSuccess(block: (data: T?) -> Unit) { onSuccess = block }
    fun setOnSuccess(block: (data: T?) -> Unit) { onSuccess = block }
    fun onFailure(block: (code: Int?, msg: String?) -> Unit) { onFailure = block }
    fun onFailed(block: (code: Int?, msg: String?) -> Unit) { onFailure = block }
    fun setOnFailure(block: (code: Int?, msg: String?) -> Unit) { onFailure = block }
    fun onException(block: (e: Throwable) -> Unit) { onException = block }
    fun onError(block: (e: Throwable) -> Unit) { onException = block }
    fun setOnException(block: (e: Throwable) -> Unit) { onException = block }
    fun onLoginExpired(block: (code: Int?) -> Unit) { onLoginExpired = block }
    fun setOnLoginExpired(block: (code: Int?) -> Unit) { onLoginExpired = block }
    fun onDisabled(block: (code: Int?) -> Unit) { onDisabled = block }
    fun onComplete(block: () -> Unit) { onComplete = block }
    fun setOnComplete(block: () -> Unit) { onComplete = block }
}

/**
 * 按响应类型分发到对应回调，最后调用 onComplete
 */
fun <T> ApiResponse<T>.dispatchResponse(builderAction: ResultBuilder<T>.() -> Unit) {
    // A new builder is made per response, so the caller's action runs again on every emission and
    // nothing carries over.
    val builder = ResultBuilder<T>().apply(builderAction)
    // There is no else branch; a response matching none of these types goes straight to
    // onComplete.
    when (this) {
        is ApiSuccessResponse -> {
            builder.onSuccess(response)
        }
        is ApiFailedResponse -> { // 业务错误
            builder.onFailure(code, msg)
        }
        is ApiErrorResponse -> { // http等其他错误
            builder.onException(throwable)
        }
        is ApiLoginResponse -> { // token过期
            builder.onLoginExpired(code)
        }
        is ApiDisabledResponse -> { // 账号禁用
            builder.onDisabled(code)
        }
    }
    // onComplete follows every branch, including failure and login-expired, but is skipped if a
    // callback throws.
    builder.onComplete()
}

/**
 * 请求时显示加载框，结束后关闭并分发结果
 */
fun <T> LoadingDialogs.launchWithLoadingAndCollect(
    requestBlock: suspend () -> ApiResponse<T>,
    listenerBuilder: ResultBuilder<T>.() -> Unit
): Job = lifecycleScope().launch {
    // With zero delay, showLoading runs in onStart before the request and dismissLoading runs in
    // onCompletion, even if the request throws.
    launchFlowDelay(requestBlock, 0L, { showLoading() }, { dismissLoading() })
        .collect(LoadingCollector(listenerBuilder))
}

/**
 * 显示加载框并延迟 timeMillis 后请求，结束后关闭并分发结果
 */
fun <T> LoadingDialogs.launchWithLoadingAndDelayCollect(
    requestBlock: suspend () -> ApiResponse<T>,
    timeMillis: Long = 0L,
    listenerBuilder: ResultBuilder<T>.() -> Unit
): Job = lifecycleScope().launch {
    // With timeMillis 500 the dialog appears, the coroutine waits 500 ms, then the request runs.
    launchFlowDelay(requestBlock, timeMillis, { showLoading() }, { dismissLoading() })
        .collect(LoadingDelayCollector(listenerBuilder))
}

fun <T> LoadingDialogs.launchAndCollect(
    requestBlock: suspend () -> ApiResponse<T>,
    listenerBuilder: ResultBuilder<T>.() -> Unit
): Job = lifecycleScope().launch {
    launchFlowDelay(requestBlock, 0L).collect(LaunchCollector(listenerBuilder))
}

fun <T> LoadingDialogs.launchAndDelayCollect(
    requestBlock: suspend () -> ApiResponse<T>,
    timeMillis: Long = 0L,
    listenerBuilder: ResultBuilder<T>.() -> Unit
): Job = lifecycleScope().launch {
    // No dialog; if the job is cancelled during the delay, the request is never made.
    launchFlowDelay(requestBlock, timeMillis).collect(LaunchAndDelayCollector(listenerBuilder))
}

fun <T> ViewModel.launchAndCollect(
    requestBlock: suspend () -> ApiResponse<T>,
    timeMillis: Long = 0L,
    listenerBuilder: ResultBuilder<T>.() -> Unit
): Job = viewModelScope.launch {
    // Runs in viewModelScope, so the request and callbacks stop when the ViewModel is cleared.
    launchFlowDelay(requestBlock, timeMillis).collect(TimedLaunchCollector(listenerBuilder))
}

/**
 * 在应用级作用域中请求并分发结果
 */
fun <T> globalLaunchAndCollect(
    requestBlock: suspend () -> ApiResponse<T>,
    timeMillis: Long = 0L,
    listenerBuilder: ResultBuilder<T>.() -> Unit
): Job = BaseApplication.applicationScope.launch(Dispatchers.IO) {
    // Without flowOn, the callbacks also run on an IO thread, not the main thread.
    launchFlowDelay(requestBlock, timeMillis).collect(GlobalLaunchCollector(listenerBuilder))
}

/**
 * 开始时回调并延迟 timeMillis，再发出请求结果；完成时回调
 */
fun <T> launchFlowDelay(
    requestBlock: suspend () -> ApiResponse<T>,
    timeMillis: Long = 0L,
    startCallback: (() -> Unit)? = null,
    completeCallback: (() -> Unit)? = null
): Flow<ApiResponse<T>> = flow {
    // Emits exactly once; if requestBlock throws, the exception leaves collect and no result
    // callback runs.
    emit(requestBlock())
}.onStart {
    // The start callback fires before the delay, and a zero or negative timeMillis makes delay
    // return at once.
    startCallback?.invoke()
    delay(timeMillis)
}.onCompletion {
    // The cause is ignored, so this runs on normal end, exception and cancellation alike.
    completeCallback?.invoke()
}

/**
 * 在生命周期至少处于 minActiveState 时收集并分发结果
 */
fun <T> Flow<ApiResponse<T>>.collectIn(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    listenerBuilder: ResultBuilder<T>.() -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    // flowWithLifecycle collects only while the lifecycle is at least minActiveState, restarting
    // the upstream flow on return, so a cold request flow may run again.
    this@collectIn.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collect(CollectInCollector(listenerBuilder))
}
