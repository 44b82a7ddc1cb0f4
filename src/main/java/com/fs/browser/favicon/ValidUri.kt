/*
 * Holds a scheme and host, both non-blank when built by toValidUri.
 */
package com.fs.browser.favicon

internal data class ValidUri(
    val scheme: String,
    val host: String
)
