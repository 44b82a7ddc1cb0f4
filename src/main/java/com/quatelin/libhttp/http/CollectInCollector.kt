/*
 * Passes each ApiResponse the collected flow emits to dispatchResponse, which rebuilds a
 * ResultBuilder from the stored action every time.
 */
package com.quatelin.libhttp.http

import com.quatelin.libhttp.bean.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

class CollectInCollector<T>(
    val listenerBuilderAction: ResultBuilder<T>.() -> Unit
) : FlowCollector<ApiResponse<T>> {

    override suspend fun emit(response: ApiResponse<T>) {
        response.dispatchResponse(listenerBuilderAction)
    }
}
