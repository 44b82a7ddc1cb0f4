/*
 * Turns a Uri into a ValidUri, or null when its scheme or host is null or blank.
 */
@file:JvmName("FaviconUtils")

package com.fs.browser.favicon

import android.net.Uri

internal fun Uri.toValidUri(): ValidUri? {
    val scheme = this.scheme?.takeIf { it.isNotBlank() } ?: return null
    val host = this.host?.takeIf { it.isNotBlank() } ?: return null
    return ValidUri(scheme, host)
}
