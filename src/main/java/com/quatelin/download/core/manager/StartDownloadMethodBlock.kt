package com.quatelin.download.core.manager

import app.common.StoragePermissions
import ext.activityThemeResId
import app.event.BoolEvent
import dialog.showConfirmDialog
import app.preference.OkPreferences
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

public fun CoroutineScope.startDownloadMethodBlock() {
    // If no alive activity outside the login theme exists, no dialog appears and the flag below
    // stays set.
    if (OkPreferences.isFirstDownload2 && !StoragePermissions.isAllFilesAccessGranted) {
        // first alive activity that is not using the login theme
        ActivityUtils.getActivityList()?.find {
            ActivityUtils.isActivityAlive(it) && it.activityThemeResId != com.quatelin.libresource.R.style.LoginStyle
        }?.let { activity ->
            activity.showConfirmDialog {
                EventBus.getDefault().post(BoolEvent(true))
            }
            // Cleared only when a dialog was actually shown.
            OkPreferences.isFirstDownload = false
        }
    }
    // Set on every call, whether or not the prompt appeared.
    OkPreferences.hasStartDownload = true
}
