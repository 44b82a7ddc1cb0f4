/*
 * Forwards a click to the fragment's detail icon; nothing happens if the binding is null.
 */
package com.quatelin.transfer.download

import android.view.View

class DetailClickListener(private val view: View, private val fragment: DownloadFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.binding?.ivDetail?.performClick()
    }
}
