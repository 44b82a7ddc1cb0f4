/*
 * Contract for a view that shows sniffed videos. None of its methods has a default body.
 */
package com.fs.xdm.browser.sniffing

import com.fs.parse.data.ParseDownloadEntity

interface ISnifferVideoShow {
    fun showSnifferVideos()
    fun reset()
    fun dismiss()
    fun setDownloadInfo(parseDownloadEntity: ParseDownloadEntity?)
    fun release()
    fun isShowing(): Boolean
}
