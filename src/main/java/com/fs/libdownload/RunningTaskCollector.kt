/*
 * Passes each bean to a downstream collector after refreshing it from the downloader entity with
 * the same task id; beans without such an entity are refreshed but dropped.
 */
package com.fs.libdownload

import com.arialyy.aria.core.download.DownloadEntity
import com.fs.room.entry.XdmDownLoadBean

import kotlinx.coroutines.flow.FlowCollector

class RunningTaskCollector(
    private val collector: FlowCollector<XdmDownLoadBean>,
    private val downloaderList: List<DownloadEntity>?,
    private val model: DownloadDataManagerModel,
) : FlowCollector<XdmDownLoadBean> {
    override suspend fun emit(value: XdmDownLoadBean) {
        // A null downloader list finds nothing.
        val entity = downloaderList?.firstOrNull { value.taskId == it.id }
        model.applyDownloadEntity(value, entity)
        // Only beans that still have a matching downloader entry are passed on
        if (entity != null) {
            collector.emit(value)
        }
    }
}
