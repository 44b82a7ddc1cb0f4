package com.quatelin.libcommon.watch

import android.content.Context
import startup.StartupTask

/**
 * Runs only after the TheRouter_Initialization startup task.
 */
@StartupTask(dependsOn = "TheRouter_Initialization", taskName = "WatchRecord init")
fun initWatchRecord(context: Context) {
    WatchedUtil.loadRecords()
}
