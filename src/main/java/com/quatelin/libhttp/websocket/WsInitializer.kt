package com.quatelin.libhttp.websocket

import com.therouter.app.flowtask.lifecycle.FlowTask

import android.content.Context

object WsInitializer {

    /**
     * Initializes the WebSocket manager at app startup, after the router has been initialized.
     */
    @FlowTask(taskName = "WsManager init", dependsOn = "TheRouter_Initialization")
    @JvmStatic
    fun init(context: Context) {
        // Called once at startup, after the router task finishes, to reconnect the WebSocket when
        // the network is up; the context argument is not used.
        WsManager.reconnectIfNetworkAvailable()
    }
}
