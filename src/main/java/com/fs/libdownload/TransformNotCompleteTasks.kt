/*
 * Collects the given flow into this collector through a NotCompleteTaskCollector, so beans reach
 * this collector only after being matched against downloaderList and updated by model.
 */
package com.fs.libdownload

import com.arialyy.aria.core.download.DownloadEntity
import com.fs.room.entry.XdmDownLoadBean

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public suspend fun FlowCollector<XdmDownLoadBean>.transformNotCompleteTasks(
    flow: Flow<XdmDownLoadBean>,
    downloaderList: List<DownloadEntity>?,
    model: DownloadDataManagerModel,
) {
    flow.collect(
        NotCompleteTaskCollector(
            collector = this,
            downloaderList = downloaderList,
            model = model
        )
    )
}
