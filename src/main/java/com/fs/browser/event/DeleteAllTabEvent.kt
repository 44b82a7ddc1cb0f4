/*
 * Carries one flag, isNeedNewOne, which defaults to true when omitted.
 */
package com.fs.browser.event

class DeleteAllTabEvent {
    val isNeedNewOne: Boolean

    constructor(isNeedNewOne: Boolean = true) {
        this.isNeedNewOne = isNeedNewOne
    }
}
