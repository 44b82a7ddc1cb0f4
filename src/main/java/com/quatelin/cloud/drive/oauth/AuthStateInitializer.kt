/*
 * As a TheRouter flow task that runs after TheRouter's initialization, registers
 * `AuthStateManager` with the event bus.
 */
package com.quatelin.cloud.drive.oauth

import com.therouter.app.flowtask.lifecycle.FlowTask

import android.content.Context

object AuthStateInitializer {

    @FlowTask(dependsOn = "TheRouter_Initialization", taskName = "AuthState init")
    @JvmStatic
    fun initAuthState(context: Context) {
        AuthStateManager.registerEventBus()
    }
}
