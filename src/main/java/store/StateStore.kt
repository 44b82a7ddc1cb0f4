/*
 * A process-wide place to hand over a chosen folder's state.
 */
package store

import clouddrive.result.BrowseState
import app.cloud.state.SearchState

/**
 * Hands a cloud folder (its id, parent and path) from the screen that picks it to the files screen
 * that opens it next; the last one handed over stays until another replaces it.
 */
object StateStore {

    /**
     * Only updateSearch can change it.
     */
    var entries: SearchState? = null
        private set

    /** The third-party drive folder handed over the same way. */
    var browse: BrowseState? = null

    fun updateSearch(state: SearchState?) {
        // A null clears the hand-over.
        entries = state
    }
}
