/*
 * Before a download starts, asks for storage access once: on a first download without permission
 * it shows a confirm dialog on an alive activity that is not using the login theme, posting
 * FlagEvent(true) on confirmation. It always records that a download has started.
 */
package com.quatelin.download.core.manager

import app.common.StoragePermissions
import app.common.ext.getActivityThemeResId
import event.FlagEvent
import app.mode.showConfirmDialog
import app.common.ext.getStringSafe
import app.preference.OkPreferences
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

public fun CoroutineScope.startDownloadMethodBlock() {
    if (OkPreferences.isFirstDownload && !StoragePermissions.hasStoragePermission()) {
        // first alive activity that is not using the login theme
        ActivityUtils.getActivityList()?.find {
            ActivityUtils.isActivityAlive(it) && it.getActivityThemeResId() != com.quatelin.libresource.R.style.LoginStyle
        }?.let { activity ->
            showConfirmDialog(activity, getStringSafe(com.quatelin.libresource.R.string.str_permission_storage_content)) {
                EventBus.getDefault().post(FlagEvent(true))
            }
            // Cleared only when a dialog was shown, so with no suitable activity the prompt is
            // tried again on the next call.
            OkPreferences.isFirstDownload = false
        }
    }
    OkPreferences.hasStartDownload = true
}
