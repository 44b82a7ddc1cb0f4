/*
 * Mutable holder for a tab's banner and dialog ad flags and URLs.
 */
package com.fs.browser.tab

data class CurrentTabAdBean(
    var isShBanner: Boolean = false,
    var targetUrl: String? = null,
    var imgUrl: String? = null,
    var isShowDialog: Boolean = false
)
