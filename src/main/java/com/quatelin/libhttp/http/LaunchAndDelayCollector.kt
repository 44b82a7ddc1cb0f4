/*
 * Forwards every emitted ApiResponse to dispatchResponse, which applies the stored action to a new
 * builder and calls its callbacks.
 */
package com.quatelin.libhttp.http

import com.quatelin.libhttp.bean.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

class LaunchAndDelayCollector<T>(
    val listenerBuilderAction: ResultBuilder<T>.() -> Unit
) : FlowCollector<ApiResponse<T>> {

    override suspend fun emit(response: ApiResponse<T>) {
        response.dispatchResponse(listenerBuilderAction)
    }
}
