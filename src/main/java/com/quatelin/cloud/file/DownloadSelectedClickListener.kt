/*
 * Handles the download button of the cloud file list: when files are selected in FilesFragment's
 * adapter, it passes them to downloadFile and reports a button event.
 */
package com.quatelin.cloud.file

import android.view.View
import app.eventpoint.EventPointReporter

class DownloadSelectedClickListener(
    private val view: View,
    private val fragment: FilesFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // With no selection the click does nothing, and no event is reported.
        if (fragment.fileAdapter.selectedItems.isNotEmpty()) {
            // A list copy of the selected values is passed to onItemsDeleted.
            fragment.downloadFile(fragment.fileAdapter.selectedItems.values.toList())
            // The event is reported after the download call returns.
            EventPointReporter.reportDownloadButton("cloud_file")
        }
    }
}
