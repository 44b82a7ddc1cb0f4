/*
 * Converts a Uri to ValidUri, or null when the scheme or host is missing or blank.
 */
package app.uri

import android.net.Uri

fun Uri.toValidUri(): ValidUri? {
    // 检查scheme和host是否存在（非空白）
    val scheme = this.scheme?.takeIf { it.isNotBlank() } ?: return null
    val host = this.host?.takeIf { it.isNotBlank() } ?: return null

    return ValidUri(scheme, host)
}
