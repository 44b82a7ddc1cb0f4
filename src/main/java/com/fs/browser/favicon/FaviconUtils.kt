/*
 * Converts a Uri to ValidUri, or to null when its scheme or host is missing or blank.
 */
@file:JvmName("FaviconUtils")

package com.fs.browser.favicon

import android.net.Uri

internal fun Uri.toValidUri(): ValidUri? {
    val scheme = scheme?.takeIf { it.isNotBlank() }
    val host = host?.takeIf { it.isNotBlank() }
    return if (scheme != null && host != null) ValidUri(scheme, host) else null
}
