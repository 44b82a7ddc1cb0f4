/*
 * A service that returns no binder from onBind; its companion defines integer flags for copy,
 * close and share.
 */
package com.fs.browser.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class BrowserService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        const val FLAG_COPY = 1
        const val FLAG_CLOSE = 3
        const val FLAG_SHARE = 4
    }
}
