/*
 * Forwards to this collector only the flow's beans whose taskId matches a downloaderList entity
 * id, by collecting through CompleteTaskCollector; a null list forwards none.
 */
package com.fs.libdownload

import com.arialyy.aria.core.download.DownloadEntity
import com.fs.room.entry.XdmDownLoadBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<XdmDownLoadBean>.collectCompleteTasks(
    flow: Flow<XdmDownLoadBean>,
    downloaderList: List<DownloadEntity>?,
) {
    flow.collect(CompleteTaskCollector<XdmDownLoadBean>(this, downloaderList))
}
