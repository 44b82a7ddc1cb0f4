package com.fs.browser.tab

/** A helper the tab screen hooks onto its web views; detached when the screen goes. */
interface WebViewListener {
    fun detach()
}
