/*
 * Receives the name chosen for an import and imports the given file under that name on the IO
 * dispatcher.
 */
package com.fs.xdm.history.fragment

import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BookmarkImportNameHandler(
    private val fragment: BookmarksFragment,
    private val file: File
) : (String) -> Unit {
    override fun invoke(newImportName: String) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            // When the import callback fires, the list for the fragment's current folderId is
            // reloaded.
            fragment.viewmodel.importBookmark(file, newImportName) {
                fragment.viewmodel.getDataList(fragment.folderId)
            }
        }
    }
}
