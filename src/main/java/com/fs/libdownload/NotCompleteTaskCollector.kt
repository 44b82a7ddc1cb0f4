/*
 * Wraps a downstream collector: each bean is first updated from its downloader entity, matched by
 * task id, then forwarded only when a match exists.
 */
package com.fs.libdownload

import com.arialyy.aria.core.download.DownloadEntity
import com.fs.room.entry.XdmDownLoadBean

import kotlinx.coroutines.flow.FlowCollector

class NotCompleteTaskCollector(
    private val collector: FlowCollector<XdmDownLoadBean>,
    private val downloaderList: List<DownloadEntity>?,
    private val model: DownloadDataManagerModel,
) : FlowCollector<XdmDownLoadBean> {
    override suspend fun emit(value: XdmDownLoadBean) {
        // A null list gives no match, so nothing is emitted, though the model is still called with
        // a null entity.
        val entity = downloaderList?.firstOrNull { value.taskId == it.id }
        model.applyDownloadEntity(value, entity)
        // Only beans that still have a matching downloader entry are passed on
        if (entity != null) {
            collector.emit(value)
        }
    }
}
