/*
 * Hands each emitted ApiResponse to dispatchResponse, so the stored builder action is reapplied
 * and the matching callback runs.
 */
package com.quatelin.libhttp.http

import com.quatelin.libhttp.bean.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

class GlobalLaunchCollector<T>(
    val listenerBuilderAction: ResultBuilder<T>.() -> Unit
) : FlowCollector<ApiResponse<T>> {

    override suspend fun emit(response: ApiResponse<T>) {
        response.dispatchResponse(listenerBuilderAction)
    }
}
