/*
 * Sends the JSON objects in batches through PostTrackUtil.postDownloadBatch, one at a time,
 * waiting for each batch's callback before sending the next.
 */
package com.quatelin.libhttp.util

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.coroutines.suspendCoroutine

suspend fun CoroutineScope.postDownloadAddInChunks(contents: List<JSONObject>) {
    val chunkSize = 100
    // For example, 250 objects make batches of 100, 100 and 50, and an empty list sends nothing.
    contents.chunked(chunkSize).map { list ->
        suspendCoroutine<Boolean> { continuation ->
            PostTrackUtil.postDownloadBatch(list, PostDownloadAddResumer(continuation))
        }
    }
}
