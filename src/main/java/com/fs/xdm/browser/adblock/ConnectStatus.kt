/*
 * Integer codes for a connection's security state: secure, not secure, or warning.
 */
package com.fs.xdm.browser.adblock

object ConnectStatus {
    const val SECURE = 1
    const val NOT_SECURE = 2
    const val WARN = 3
}
