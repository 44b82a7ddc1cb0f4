/*
 * Stops itself immediately on creation and supports no binding, since onBind returns null.
 */
package com.fs.xdm.browser.incognito

import android.app.Service
import android.content.Intent
import android.os.IBinder

class IncognitoService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        stopSelf()

    }

}
