/*
 * Contract for a sniffer UI. Only notify has a default body, which is empty, so an implementer
 * must supply every other method. reset, easyFloatUp and setWebViewIncognito default their Boolean
 * arguments to false.
 */
package com.fs.xdm.browser.sniffing

import com.fs.parse.SniffingController
import com.fs.parse.data.ParseDownloadEntity
import com.fs.parse.data.SnifferParseRes

interface ISnifferUIController {
    fun reset(url: String?, id: Long, load: Boolean = false)
    fun sniffingImage(imageSniffingRes:SnifferParseRes)
    fun release()
    fun easyFloatIsShow(show: Boolean)
    fun easyFloatUp(downloadEnable: Boolean = false)
    fun startParse()
    fun showSnifferVideos()
    fun downLoadInfo(parseDownloadEntity: ParseDownloadEntity?)
    fun notify(parseDownloadEntity: ParseDownloadEntity?) {}
    fun analyzingWhiteRes(isShow: Boolean)
    fun setWebViewIncognito(isIncognito: Boolean = false)
    fun sniffingController(sniffingController: SniffingController?)
}
