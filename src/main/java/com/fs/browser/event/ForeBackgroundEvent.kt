/*
 * Carries a mutable isForeground flag that the constructor requires, with no default.
 */
package com.fs.browser.event

class ForeBackgroundEvent {
    /**
     * 是否为在前台
     */
    var isForeground: Boolean

    constructor(isForeground: Boolean) {
        this.isForeground = isForeground
    }
}
