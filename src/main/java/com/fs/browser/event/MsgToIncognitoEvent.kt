/*
 * Carries one read-only Int code, msg, which is fixed at construction.
 */
package com.fs.browser.event

class MsgToIncognitoEvent {
    val msg: Int

    constructor(msg: Int) {
        this.msg = msg
    }
}
