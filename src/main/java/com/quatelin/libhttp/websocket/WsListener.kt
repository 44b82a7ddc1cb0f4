package com.quatelin.libhttp.websocket

import com.quatelin.libhttp.bean.WsMessage
import okhttp3.Response

/**
 * What WsManager tells its listeners; every callback is optional. onMessage runs on the main
 * thread, the others on the socket's thread.
 */
interface WsListener {
    fun onOpen(response: Response) {}
    fun onMessage(msg: WsMessage) {}
    fun onClosing(code: Int, reason: String) {}
    fun onClosed(code: Int, reason: String) {}
    fun onFailure(t: Throwable, response: Response?) {}
    /** Before each reconnect attempt. */
    fun onPing() {}
}
