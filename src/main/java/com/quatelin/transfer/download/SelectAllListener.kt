/*
 * Selects every task in the adapter's task map when clicked, skipping the call when the map is
 * empty.
 */
package com.quatelin.transfer.download

import android.view.View

class SelectAllListener(private val view: View, private val fragment: DownloadFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.taskAdapter.taskMap.isNotEmpty()) {
            fragment.onTasksSelected(fragment.taskAdapter.taskMap.values.toList())
        }
    }
}
