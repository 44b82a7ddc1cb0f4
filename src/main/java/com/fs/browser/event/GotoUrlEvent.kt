/*
 * Carries one mutable, non-null url string that must be given at construction.
 */
package com.fs.browser.event

/**
 * 跳转链接
 */
class GotoUrlEvent {
    var url: String

    constructor(url: String) {
        this.url = url
    }
}
