/*
 * Builds a detail popup for the first selected offline item, with rows for duration, dimensions,
 * size and timestamps taken from its file info. A missing or non-positive width, height or
 * duration becomes null rather than zero. The create time, converted from seconds to milliseconds,
 * fills both the created and modified rows.
 */
package com.quatelin.transfer.offline

import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.quatelin.libresource.R
import Evverix.FileDetailPop
import app.common.ext.formatDurationSeconds
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe

/**
 * 文件详情按钮点击监听器
 */
internal class FileDetailClickListener(
    private val anchorView: View,
    private val fragment: OfflineFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val values = fragment.adapter.selectedItems.values
        // Only the first entry of the selection is shown, and an empty selection opens nothing.
        values.firstOrNull()?.let {
            val fileInfo = it.fileInfo
            val width = fileInfo?.width ?: 0
            val height = fileInfo?.height ?: 0
            
            // Both sides must be positive: 1920 and 1080 give "1920x1080", while a height of 0
            // gives null.
            val dimensions = if (width > 0 && height > 0) {
                "${width}x${height}"
            } else null
            
            // The multiplication by 1000 treats createTime as seconds, so 1700000000 becomes
            // 1700000000000 ms.
            val timeMillis = it.createTime * 1000
            val durationSeconds = fileInfo?.duration ?: 0f
            
            val duration = if (durationSeconds > 0) {
                // Fractional seconds are truncated, so 12.9 becomes 12.
                durationSeconds.toLong()
            } else null
            
            // No popup appears while the fragment has no context.
            fragment.context?.let { ctx ->
                FileDetailPop(
                    ctx,
                    it.downloadName,
                    mapOf(
                        getStringSafe(R.string.duration) to duration.formatDurationSeconds(),
                        getStringSafe(R.string.dimensions) to dimensions,
                        getStringSafe(R.string.size) to it.totalSize.formatFileSize(),
                        getStringSafe(R.string.created) to TimeUtils.millis2String(
                            timeMillis,
                            "yyyy/MM/dd HH:mm"
                        ),
                        getStringSafe(R.string.modified) to TimeUtils.millis2String(
                            timeMillis,
                            "yyyy/MM/dd HH:mm"
                        )
                    )
                ).showPopupWindow()
            }
        }
    }
}
