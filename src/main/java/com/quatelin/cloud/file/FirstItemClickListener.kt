/*
 * On click, shows file detail for the first value among the adapter's selected items. The
 * emptiness check keeps first() from throwing when nothing is selected.
 */
package com.quatelin.cloud.file

import android.view.View

class FirstItemClickListener(
    private val view: View,
    private val fragment: FilesFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.fileAdapter.selectedItems.isNotEmpty()) {
            val item = fragment.fileAdapter.selectedItems.values.first()
            fragment.showFileDetail(item)
        }
    }
}
