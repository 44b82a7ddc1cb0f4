/*
 * Lets callers ask whether a page is being browsed and subscribe to or unsubscribe from PageStatus
 * updates.
 */
package com.fs.xdm.browser.sniffing

import androidx.lifecycle.Observer
import com.fs.browser.tab.PageStatus

interface PageStatusListener {
    fun isBrowsing(): Boolean
    fun registerObserver(observer: Observer<PageStatus>)
    fun removeObserver(observer: Observer<PageStatus>)
}
