/*
 * Holds process-wide mutable browser state and a fixed limit of 30.
 */
package com.fs.browser.constants

object BrowserConfig {
    var webLastUrl = ""
    var isNeedClearWebView = true
    const val MaxWebCount = 30
}
