package com.fennevik.browser

import com.blankj.utilcode.util.ClickUtils

/**
 * Lets debounced clicks (setClick's app-wide debounce) through again: a debounce left by an earlier
 * test never lifts, since its delayed re-enable is dropped with that test's looper.
 */
fun enableClicks() {
    (ClickUtils.OnDebouncingClickListener::class.java.getDeclaredField("ENABLE_AGAIN")
        .apply { isAccessible = true }.get(null) as Runnable).run()
}
