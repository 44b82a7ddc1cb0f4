/*
 * Suspends while running the given download method, adding nothing around it.
 */
package com.quatelin.download.core.manager

private suspend fun startDownloadTaskStep(startDownloadMethod: suspend () -> Unit) {
    startDownloadMethod.invoke()
}
