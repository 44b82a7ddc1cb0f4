/*
 * Forwards a click to the fragment's delete icon, doing nothing while the binding is null.
 */
package com.quatelin.transfer.download

import android.view.View

class DeleteClickListener(private val view: View, private val fragment: DownloadFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.binding?.ivDelete?.performClick()
    }
}
