/*
 * Predicate that accepts only download beans in the cancelled state.
 */
package com.fs.libdownload

import com.fs.controler.bean.DownloadStatus
import com.fs.room.entry.XdmDownLoadBean

val cancelledTaskFilter: (XdmDownLoadBean)->Boolean = {
   it.downloadState == DownloadStatus.STATE_CANCEL
}
