/*
 * Builds a label-to-value map describing the first selected item and shows it in a FileDetailPop
 * popup titled with the item's display name. Folder items take task count, total size and times
 * from folderTask. Other items take duration, pixel size, size and times from downloadTask.
 */
package com.quatelin.transfer.download

import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.quatelin.libresource.R
import Evverix.FileDetailPop
import app.common.ext.formatDurationSeconds
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe

class DetailPopupListener(private val view: View, private val fragment: DownloadFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Only the first selected entry is described; with nothing selected the click does
        // nothing.
        val task = fragment.adapter.selectedItems.values.firstOrNull() ?: return
        val map = mutableMapOf<String, String?>()
        if (task.isFolderType) {
            map[getStringSafe(R.string.number)] = task.folderTask?.taskCount.toString()
            map[getStringSafe(R.string.size)] = task.folderTask?.totalLength.formatFileSize()
            map[getStringSafe(R.string.created)] =
                TimeUtils.millis2String(task.folderTask?.createTime ?: 0L, "yyyy/MM/dd HH:mm")
            map[getStringSafe(R.string.modified)] =
                TimeUtils.millis2String(task.folderTask?.createTime ?: 0L, "yyyy/MM/dd HH:mm")
        } else {
            task.downloadTask?.let {
                val dimension =
                    if (it.isVideo() && it.widthPx > 0 && it.heightPx > 0) "${it.widthPx}x${it.heightPx}" else null
                val duration = it.videoDuration

                // A zero duration is handed to the formatter as null instead of zero.
                map[getStringSafe(R.string.duration)] = (if (duration == 0L) null else duration).formatDurationSeconds()
                map[getStringSafe(R.string.dimensions)] = dimension
                map[getStringSafe(R.string.size)] = it.totalLength.formatFileSize()
                map[getStringSafe(R.string.created)] =
                    TimeUtils.millis2String(it.createTime, "yyyy/MM/dd HH:mm")
                map[getStringSafe(R.string.modified)] =
                    TimeUtils.millis2String(it.createTime, "yyyy/MM/dd HH:mm")
            }
        }
        // The popup is shown only while the fragment has a context.
        fragment.context?.let {
            FileDetailPop(
                it, task.displayName, map
            ).showPopupWindow()
        }

    }
}
