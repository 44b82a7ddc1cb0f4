/*
 * Hands every selected offline item to the fragment's download request, then reports the
 * download-button event; a click with an empty selection does nothing.
 */
package com.quatelin.transfer.offline

import android.view.View
import app.eventpoint.EventPointReporter

/**
 * 云端保存按钮点击监听器
 */
internal class CloudSaveClickListener(
    private val anchorView: View,
    private val fragment: OfflineFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.itemAdapter.selectedItems.isNotEmpty()) {
            val values = fragment.itemAdapter.selectedItems.values
            fragment.onDownloadRequest(values.toList())
            // The event is reported only after the request is made.
            EventPointReporter.reportDownloadButton("transfer_cloud_save")
        }
    }
}
