/*
 * Startup flow task, ordered after TheRouter_Initialization, that initialises MediaFilterUtil.
 */
package com.quatelin.cloud.media

import com.therouter.app.flowtask.lifecycle.FlowTask
import android.content.Context

@FlowTask(dependsOn = "TheRouter_Initialization", taskName = "MediaFilterUtil ini")
fun init(context: Context) {
    MediaFilterUtil.init()
}
