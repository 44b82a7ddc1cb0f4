/*
 * Applies a new folder title by running the fragment's renameFolder on the UI thread.
 */
package com.fs.xdm.history.fragment

internal class FolderNameApplier(private val fragment: BookmarksFragment) : (String) -> Unit {
    override fun invoke(newTitle: String) {
        // If the fragment has no activity, activity is null and the rename is dropped.
        fragment.activity?.runOnUiThread {
            applyFolderName(fragment, newTitle)
        }
    }

    companion object {
        private fun applyFolderName(fragment: BookmarksFragment, newTitle: String) {
            fragment.renameFolder(newTitle)
        }
    }
}
