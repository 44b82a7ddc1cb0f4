/*
 * Suspends while the source flow is collected, re-emitting into this collector only beans that
 * RunningTaskCollector matches to a downloader entity, after model applies it.
 */
package com.fs.libdownload

import com.arialyy.aria.core.download.DownloadEntity
import com.fs.room.entry.XdmDownLoadBean

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public suspend fun FlowCollector<XdmDownLoadBean>.transformRunningTasks(
    flow: Flow<XdmDownLoadBean>,
    downloaderList: List<DownloadEntity>?,
    model: DownloadDataManagerModel,
) {
    flow.collect(
        RunningTaskCollector(
            collector = this,
            downloaderList = downloaderList,
            model = model
        )
    )
}
