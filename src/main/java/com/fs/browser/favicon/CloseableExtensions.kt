package com.fs.browser.favicon

import java.io.Closeable

/**
 * Runs [block] on this [Closeable] and closes it afterwards.
 *
 * Returns null instead of throwing if either [block] or closing fails.
 */
inline fun <T : Closeable, R> T.safeUse(block: (T) -> R): R? {
    // Every Throwable, Errors included, becomes null, as does a null result from block.
    return try {
        use(block)
    } catch (e: Throwable) {
        null
    }
}
