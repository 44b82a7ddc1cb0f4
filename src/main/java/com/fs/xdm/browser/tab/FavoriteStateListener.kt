package com.fs.xdm.browser.tab

/** Forwards the favorite state to the given callback. */
private class FavoriteStateListener(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    /**
     * Passes the flag through unchanged; adds no filtering or state.
     */
    override fun invoke(isFavorites: Boolean) = callback(isFavorites)
}
