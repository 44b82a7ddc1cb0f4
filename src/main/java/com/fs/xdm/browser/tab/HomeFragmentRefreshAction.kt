/*
 * Packs a call to the given fragment's refresh() into a no-argument function.
 */
package com.fs.xdm.browser.tab

private class HomeFragmentRefreshAction(private val fragment: TabHomeFragment) :
    (() -> Unit) {
    override fun invoke() {
        fragment.refresh()
    }
}
