/*
 * Download event wrapping a DownloadRes, posted by its downLoadVideo overload.
 */
package com.fs.controler.event

import com.fs.controler.bean.DownloadRes

data class DownEvent(var downloadRes: DownloadRes) : DownloadEvent()
