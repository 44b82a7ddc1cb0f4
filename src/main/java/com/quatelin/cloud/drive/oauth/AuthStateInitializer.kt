package com.quatelin.cloud.drive.oauth

import flowtask.StartupTask

import android.content.Context

/**
 * Runs only after TheRouter_Initialization has finished.
 */
@StartupTask(dependsOn = "TheRouter_Initialization", taskName = "AuthState init")
fun initAuthState(context: Context) {
    AuthStateManager.registerEventBus()
}
