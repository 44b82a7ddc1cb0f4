package com.quatelin.cloud.media

import startup.StartupTask
import android.content.Context

/**
 * Runs only after the TheRouter_Initialization startup task.
 */
@StartupTask(dependsOn = "TheRouter_Initialization", taskName = "MediaFilterUtil ini")
fun init(context: Context) {
    MediaFilterUtil.init()
}
