/*
 * Startup flow task, run after router initialization, that loads watch records.
 */
package com.quatelin.libcommon.watch

import android.content.Context
import com.therouter.app.flowtask.lifecycle.FlowTask

@FlowTask(dependsOn = "TheRouter_Initialization", taskName = "WatchRecord init")
fun initWatchRecord(context: Context) {
    WatchedUtil.loadRecords()
}
