/*
 * Sits between a flow and a downstream collector, passing on each bean whose taskId equals the id
 * of some entity in downloaderList.
 */
package com.fs.libdownload

import com.arialyy.aria.core.download.DownloadEntity
import com.fs.room.entry.XdmDownLoadBean
import kotlinx.coroutines.flow.FlowCollector

class CompleteTaskCollector<T>(
    private val collector: FlowCollector<XdmDownLoadBean>,
    private val downloaderList: List<DownloadEntity>?,
) : FlowCollector<T> {

    // Passes on only beans that have a matching download entity.
    override suspend fun emit(value: T) {
        val bean = value as XdmDownLoadBean
        // A null list, or no entity with a matching id, drops the bean silently.
        downloaderList?.firstOrNull { bean.taskId == it.id }?.let {
            collector.emit(bean)
        }
    }
}
