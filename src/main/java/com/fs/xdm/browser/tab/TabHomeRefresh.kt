/*
 * Suspends four seconds, then clears the fragment's pull-to-refresh spinner on the main
 * dispatcher, because it changes view state.
 */
package com.fs.xdm.browser.tab

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun TabHomeFragment.stopRefreshAfterDelay() {
    delay(4000L)
    withContext(Dispatchers.Main) {
        binding.webViewRefresh.isRefreshing = false
    }
}
