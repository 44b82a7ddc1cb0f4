/*
 * Event holder carrying an optional XdmDownLoadBean; its state field is always true.
 */
package com.fs.libdownload.event

import com.fs.room.entry.XdmDownLoadBean

class XdmDownLoadingBean() {
    val state = true
    var xdmDownLoadBean: XdmDownLoadBean? = null
}
