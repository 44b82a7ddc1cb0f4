/*
 * Forwards a click to the binding's moveImage view, doing nothing when either is null.
 */
package com.fennevik.browser.history.fragment

import android.view.View

class MoveImageClickListener(private val view: View, private val fragment: BookmarksFragment) : View.OnClickListener {
    override fun onClick(p0: View) {
        fragment.binding?.moveImage?.performClick()
    }
}
