/*
 * Opens the history and bookmarks screen through CommonRouter, ignoring the click when the
 * fragment has no activity.
 */
package com.fennevik.browser.history.fragment

import android.view.View
import router.CommonRouter

class OpenBookmarksClickListener(private val view: View, private val fragment: BookmarksFragment) : View.OnClickListener {
    override fun onClick(p0: View) {
        fragment.activity?.let {
            CommonRouter.openHistoryBookmarks(it)
        }
    }
}
