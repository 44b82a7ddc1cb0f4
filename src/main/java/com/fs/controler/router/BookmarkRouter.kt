/*
 * Opens the bookmark edit screen through TheRouter, passing the type and data strings as extras
 * under the keys declared below.
 */
package com.fs.controler.router

import android.app.Activity

import com.therouter.TheRouter

object BookmarkRouter {

    const val EDIT_BOOKMARK = "/app/EditBookmarkActivity"
    const val TYPE = "type"
    const val DATA = "data"
    const val TYPE_BOOKMARK = "bookmark"
    const val TYPE_FOLDER = "folder"

    fun toEditBookmark(activity: Activity?, type: String, data: String) {
        // Does nothing when activity is null.
        activity?.let { TheRouter.build(EDIT_BOOKMARK).withString(TYPE, type).withString(DATA, data).navigation(it) }
    }

}
