/*
 * Serializable data wrapper carrying a single mutable XdmDownLoadBean reference.
 */
package com.fs.controler.bean

import com.fs.room.entry.XdmDownLoadBean
import java.io.Serializable

data class DownloadNotificationEvent(
    var xdmDownLoadBean: XdmDownLoadBean
):Serializable
