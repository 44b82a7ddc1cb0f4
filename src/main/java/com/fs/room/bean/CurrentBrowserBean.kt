/*
 * Mutable holder for the current page's title, browser value and logo, all nullable and defaulting
 * to null.
 */
package com.fs.room.bean

data class CurrentBrowserBean(
    var currentTitle: String? = null,
    var currentBrowser: String? = null,
    var currentLogo: String? = null
)
