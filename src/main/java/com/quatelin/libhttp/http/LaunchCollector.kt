/*
 * Sends each ApiResponse the flow emits through dispatchResponse, rebuilding the callbacks from
 * the stored builder action on every emission.
 */
package com.quatelin.libhttp.http

import com.quatelin.libhttp.bean.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

class LaunchCollector<T>(
    val listenerBuilderAction: ResultBuilder<T>.() -> Unit
) : FlowCollector<ApiResponse<T>> {

    override suspend fun emit(response: ApiResponse<T>) {
        response.dispatchResponse(listenerBuilderAction)
    }
}
