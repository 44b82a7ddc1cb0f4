/*
 * One timestamp is shared by every caller, so the guard spans all the lists.
 */
package com.fs.base_lib.utils

import android.os.SystemClock

/**
 * Click guard of the download lists: isFastClick is true when a click may be handled, that is when
 * at least MIN_INTERVAL ms passed since the last handled one.
 */
object ClickUtils {
    private const val MIN_INTERVAL = 500L
    private var lastClickTime = 0L

    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A zero timestamp means no click yet, so the first call always passes. For example,
        // clicks at 1000, 1300 and 1600 ms give true, false and true, because the rejected click
        // does not move lastClickTime.
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL) return false
        lastClickTime = now
        return true
    }
}
