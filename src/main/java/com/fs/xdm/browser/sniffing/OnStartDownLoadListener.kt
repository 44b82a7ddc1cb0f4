/*
 * A callback that reports whether a download started successfully.
 */
package com.fs.xdm.browser.sniffing

interface OnStartDownLoadListener {
    fun onStartDownLoad(isSuc: Boolean)
}
