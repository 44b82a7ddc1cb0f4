/*
 * Runs network calls as coroutines and delivers each outcome either to success and error callbacks
 * or as ResultState values in a LiveData, then turns those states into loading-dialog calls on
 * activities and fragments. The callback helpers unwrap a Response: when isSuccess is true,
 * responseData goes to success; otherwise a CoreApiException built from responseCode and
 * responseMsg goes to error; a thrown exception is converted by FactoryException. The LiveData
 * helpers post Loading first and then a result or an exception state. The showLoading flag travels
 * with every state, so a dialog opened on Loading is closed on Success or Error only when the
 * request asked for it.
 */
package com.fs.browser.net

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fs.base_lib.base.BaseActivity
import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.base.BaseFragment
import com.fs.base_lib.base.BaseViewModel
import com.fs.base_lib.utils.ext.loge
import com.fs.net.configure.FactoryException
import com.fs.net.core.CoreApiException
import com.fs.net.core.Response
import com.fs.net.core.ResultState
import com.fs.net.core.paresAllResult
import com.fs.net.core.paresException
import com.fs.net.core.paresResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Launches on the given scope, which defaults to applicationScope on Dispatchers.IO. With the
 * defaults, success and error therefore also run on an IO thread, not the main thread. The
 * returned Job lets the caller cancel the call.
 */
fun <T> executeResponse(
    coroutineScope: CoroutineScope = BaseApplication.applicationScope,
    dispatcher: CoroutineContext = Dispatchers.IO,
    block: suspend () -> Response<T>,
    success: (T) -> Unit,
    error: (e: CoreApiException) -> Unit = {},
): Job {
    //创建一个协程任务，并指定异常处理
    return coroutineScope.launch(dispatcher) {
        // Only block is wrapped, so any Throwable from it reaches error through FactoryException.
        // An exception thrown by success or error themselves is not caught here.
        runCatching {
            block()
        }
            .onSuccess { response ->
                if (response.isSuccess()) {
                    // 业务成功，回调
                    success(response.responseData)
                } else {
                    // 业务异常，回调错误
                    error(CoreApiException(response.responseCode, response.responseMsg))
                }
            }
            .onFailure {
                // 捕获到异常，回调错误
                error(FactoryException.handleException(it))
            }
    }
}

/**
 * 非ViewModel中扩展，执行网络请求相应扩展函数
 */
suspend fun <T> executeRun(
    block: suspend () -> Response<T>,
    success: (T) -> Unit,
    error: (e: CoreApiException) -> Unit = {},
): Result<Response<T>> {
    // Runs in the caller's coroutine context with no dispatcher switch. The callbacks fire before
    // the Result is returned.
    return runCatching {
        // The Result is a success whenever block returns, even if isSuccess is false. A caller
        // reading the Result must still check the Response.
        block()
    }
        .onSuccess { response ->
            if (response.isSuccess()) {
                success(response.responseData)
            } else {
                error(CoreApiException(response.responseCode, response.responseMsg))
            }
        }
        .onFailure {
            error(FactoryException.handleException(it))
        }
}


/**
 * The getter reads NetWorkManager on every access, so each call sees whatever instance is
 * currently held there.
 */
val BaseViewModel.browserApi: BrowserApi
    get() = NetWorkManager.browserStrApi

val BaseViewModel.okBrowserApi: OKBrowserApi
    get() = OKNetWorkManager.okBrowserApi

/**
 * Same BrowserApi type as browserApi, but it comes from settingStrApi, a separate instance.
 */
val BaseViewModel.settingApi: BrowserApi
    get() = NetWorkManager.settingStrApi


/**
 * Only dispatches on the state type. The showLoading flag is ignored here, because a ViewModel has
 * no dialog to show or dismiss.
 */
fun <T> BaseViewModel.parseState(
    resultState: ResultState<out T>,
    onSuccess: (T) -> Unit = {},
    onError: (error: CoreApiException) -> Unit = {},
    onLoading: (message: String) -> Unit = {}
) {
    when (resultState) {
        is ResultState.Loading -> {
            onLoading.invoke(resultState.loadingMessage)
        }
        is ResultState.Success -> {
            onSuccess(resultState.data)
        }
        is ResultState.Error -> {
            onError.invoke(resultState.error)
        }
    }

}

/**
 * 带结果过滤 监听返回数据相应的状态 LiveData
 */
fun <T> BaseViewModel.request(
    resultState: MutableLiveData<ResultState<T>>,
    showLoading: Boolean = false,
    loadingMessage: String = "",
    block: suspend () -> Response<T>,
) {
    // viewModelScope is cancelled when the ViewModel is cleared, and it runs on the main thread,
    // which setting LiveData.value requires.
    viewModelScope.launch {
        runCatching {
            // Loading is posted before block runs, so observers always see Loading before the
            // Success or Error for the same call.
            resultState.value = ResultState.isLoading(loadingMessage, showLoading)
            block()
        }.onSuccess {
            // The whole Response is handed on, and paresResult decides between success and error.
            paresResult(resultState, it,showLoading)
        }.onFailure {
            // Only exceptions that have a message are logged; the error state is posted either
            // way.
            it.message?.loge()
            paresException(resultState, it,showLoading)
        }
    }
}

/**
 * 不带结果过滤 监听返回数据相应的状态 LiveData
 */
fun <T> BaseViewModel.requestNoFilter(
    resultState: MutableLiveData<ResultState<T>>,
    showLoading: Boolean = false,
    loadingMessage: String = "",
    block: suspend () -> T,
): Job {
    // 请求体
    return viewModelScope.launch {
        runCatching {
            // 请求开始
            resultState.value = ResultState.isLoading(loadingMessage, showLoading)
            block()
        }.onSuccess {
            // The raw value of type T is passed without any Response unwrapping or isSuccess
            // check.
            paresAllResult(resultState, it, showLoading)
        }.onFailure {
            it.message?.loge()
            // 返回异常
            paresException(resultState, it,showLoading)
        }
    }
}

/**
 * 带结果过滤 在IO线程请求，在主线程回调结果
 */
fun <T> requestRes(
    block: suspend () -> Response<T>,
    success: (T) -> Unit,
    error: (CoreApiException) -> Unit = {}
): Job {
    // Starts on Main and moves only block to IO through withContext. Both callbacks therefore run
    // on the main thread, unlike executeResponse with its defaults.
    return BaseApplication.applicationScope.launch(Dispatchers.Main) {
        runCatching {
            withContext(Dispatchers.IO) {
                block()
            }
        }.onSuccess { response ->
            if (response.isSuccess()) {
                success(response.responseData)
            } else {
                error(CoreApiException(response.responseCode, response.responseMsg))
            }
        }.onFailure {
            error(FactoryException.handleException(it))
        }
    }
}

fun <T> BaseActivity.subscribe(
    resultState: MutableLiveData<ResultState<T>>?,
    onLoading: (message: String) -> Unit = {},
    onError: (CoreApiException) -> Unit = { it.toast() },
    onSuccess: (data: T) -> Unit = {}
) {
    // The activity is the lifecycle owner, so updates stop when it is destroyed. A null LiveData
    // registers nothing.
    resultState?.observe(this) {
        when (it) {
            is ResultState.Loading -> {
                // The dialog is shown only when the request set showLoading. For example,
                // request(showLoading = true) shows it on Loading and dismisses it on Success or
                // Error, while false leaves it untouched throughout.
                if (it.showLoading) {
                    showLoading(it.loadingMessage)
                }
                onLoading(it.loadingMessage)
            }
            is ResultState.Success -> {
                if (it.showLoading) {
                    dismissLoading()
                }
                onSuccess(it.data)
            }
            is ResultState.Error -> {
                if (it.showLoading) {
                    dismissLoading()
                }
                onError(it.error)
            }
        }
    }
}

/**
 * Behaves like subscribe but also passes the state's msg to onSuccess.
 */
fun <T> BaseActivity.subscribe2(
    resultState: MutableLiveData<ResultState<T>>?,
    onLoading: (message: String) -> Unit = {},
    onError: (CoreApiException) -> Unit = { it.toast() },
    onSuccess: (data: T, msg: String) -> Unit = { data, msg -> }
) {
    resultState?.observe(this) {
        when (it) {
            is ResultState.Loading -> {
                if (it.showLoading) {
                    showLoading(it.loadingMessage)
                }
                onLoading(it.loadingMessage)
            }
            is ResultState.Success -> {
                if (it.showLoading) {
                    dismissLoading()
                }
                onSuccess(it.data, it.msg)
            }
            is ResultState.Error -> {
                if (it.showLoading) {
                    dismissLoading()
                }
                onError(it.error)
            }
        }
    }
}

/**
 * 不带结果过滤 监听返回数据相应的状态
 */
fun <T> request(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (CoreApiException) -> Unit = {},
): Job {
    // block's value goes straight to success. A failure is wrapped with the
    // CoreApiException(Throwable) constructor rather than FactoryException.
    return BaseApplication.applicationScope.launch(Dispatchers.Main) {
        runCatching {
            withContext(Dispatchers.IO) {
                block()
            }
        }.onSuccess { success(it) }.onFailure {
            error(CoreApiException(it))
        }
    }
}

/**
 * Uses the fragment itself as the lifecycle owner. Its default onError shows a toast, as in the
 * activity version.
 */
fun <T> BaseFragment.subscribe(
    resultState: MutableLiveData<ResultState<T>>?,
    onLoading: (message: String) -> Unit = {},
    onError: (CoreApiException) -> Unit = { it.toast() },
    onSuccess: (data: T) -> Unit = {}
) {
    resultState?.observe(this) {
        when (it) {
            is ResultState.Loading -> {
                if (it.showLoading) {
                    showLoading(it.loadingMessage)
                }
                onLoading(it.loadingMessage)
            }
            is ResultState.Success -> {
                if (it.showLoading) {
                    dismissLoading()
                }
                onSuccess(it.data)
            }
            is ResultState.Error -> {
                if (it.showLoading) {
                    dismissLoading()
                }
                onError(it.error)
            }
        }
    }
}

/**
 * Handles a single state value, for a caller that observes the LiveData itself. The dialog pairing
 * follows the same showLoading rule as subscribe.
 */
fun <T> BaseActivity.parseState(
    resultState: ResultState<out T>,
    onSuccess: (T) -> Unit = {},
    onError: (error: CoreApiException) -> Unit = { it.toast() },
    onLoading: (message: String) -> Unit = {}
) {

    when (resultState) {
        is ResultState.Loading -> {
            if (resultState.showLoading) {
                showLoading(resultState.loadingMessage)
            }
            onLoading.invoke(resultState.loadingMessage)
        }
        is ResultState.Success -> {
            if (resultState.showLoading) {
                dismissLoading()
            }
            onSuccess(resultState.data)
        }
        is ResultState.Error -> {
            if (resultState.showLoading) {
                dismissLoading()
            }
            onError.invoke(resultState.error)
        }
    }
}

/**
 * Unlike BaseActivity.parseState and subscribe, the default onError here does nothing, so errors
 * stay silent unless a handler is passed.
 */
fun <T> BaseFragment.parseState(
    resultState: ResultState<out T>,
    onSuccess: (T) -> Unit = {},
    onError: (error: CoreApiException) -> Unit = {},
    onLoading: (message: String) -> Unit = {}
) {
    when (resultState) {
        is ResultState.Loading -> {
            if (resultState.showLoading) {
                showLoading(resultState.loadingMessage)
            }
            onLoading.invoke(resultState.loadingMessage)
        }
        is ResultState.Success -> {
            if (resultState.showLoading) {
                dismissLoading()
            }
            onSuccess(resultState.data)
        }
        is ResultState.Error -> {
            if (resultState.showLoading) {
                dismissLoading()
            }
            onError.invoke(resultState.error)
        }
    }
}
