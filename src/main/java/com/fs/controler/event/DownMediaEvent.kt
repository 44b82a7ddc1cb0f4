/*
 * Download event wrapping a MediaBeanImp, posted by its downLoadVideo overload.
 */
package com.fs.controler.event

import com.fs.controler.bean.MediaBeanImp

data class DownMediaEvent(var mediaBeanImp: MediaBeanImp) : DownloadEvent()
