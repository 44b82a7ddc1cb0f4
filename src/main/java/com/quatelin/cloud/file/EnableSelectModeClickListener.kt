/*
 * Routes a click to the fragment's refreshFileList, passing true.
 */
package com.quatelin.cloud.file

import android.view.View

class EnableSelectModeClickListener(
    private val view: View,
    private val fragment: FilesFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.refreshFileList(true)
    }
}
