/*
 * Delivers each emitted ApiResponse to dispatchResponse, where the stored action configures a new
 * ResultBuilder whose callbacks then run.
 */
package com.quatelin.libhttp.http

import com.quatelin.libhttp.bean.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

class LoadingDelayCollector<T>(
    val listenerBuilderAction: ResultBuilder<T>.() -> Unit
) : FlowCollector<ApiResponse<T>> {

    override suspend fun emit(response: ApiResponse<T>) {
        response.dispatchResponse(listenerBuilderAction)
    }
}
