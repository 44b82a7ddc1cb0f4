/*
 * Each call returns a new intent, and CATEGORY_OPENABLE limits the choice to files that can be
 * opened as a stream.
 */
package util

import android.content.Intent

/** Builds the system file-picker intent for choosing a bookmarks HTML file to import. */
object FilePicker {
    fun createPickIntent(): Intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = "text/html"
    }
}
