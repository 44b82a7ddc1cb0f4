package com.fennevik.browser.history.fragment

import android.view.View
import app.common.ext.AppGlobals
import app.common.ext.setGone

class DismissSyncClickListener(private val view: View, private val fragment: BookmarksFragment) : View.OnClickListener {
    override fun onClick(p0: View) {
        // Turns the sync bar flag off before hiding the sync bar; the binding may be null after the
        // view is destroyed.
        AppGlobals.bookmarkSyncBarEnabled = false
        fragment.binding?.syncActionView?.setGone()
    }
}
