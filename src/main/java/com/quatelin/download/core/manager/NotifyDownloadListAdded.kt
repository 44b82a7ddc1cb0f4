/*
 * Runs the optional callback, tells download listeners about the added tasks, then shows a short
 * toast only when noTestTask is true.
 */
package com.quatelin.download.core.manager

import app.common.ext.getStringSafe
import app.common.ToastHelper
import com.fs.room.bean.CustomDownLoadTask

internal fun notifyDownloadListAdded(
    callback: (() -> Unit)?,
    list: List<CustomDownLoadTask>,
    noTestTask: Boolean
) {
    callback?.invoke()
    DownloadListenerManager.notifyTasksAdded(list)
    if (noTestTask) {
        ToastHelper.showShort(getStringSafe(com.quatelin.libresource.R.string.str_toast_added_to_download_list))
    }
}
