package com.quatelin.transfer

import com.blankj.utilcode.util.FileUtils
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.download.core.manager.BookmarkDao
import com.quatelin.libcommon.bean.VideoItemBean
import com.quatelin.libresource.R
import status.DownloadStatusHelper

fun collectPlayableVideos(
    currentTaskId: String,
    isAudioOnly: Boolean = false,
    sourceType: String = "download",
    cachedList: List<CustomDownLoadTask>? = null
): Pair<Int, ArrayList<VideoItemBean>> {
    // A passed cachedList skips the database read.
    val tasks = cachedList ?: BookmarkDao.getTasks()
    val isVideoTask: (CustomDownLoadTask) -> Boolean = { it.isVideo() }
    val isAudioTask: (CustomDownLoadTask) -> Boolean = { it.isAudio() }
    val typeFilter = if (isAudioOnly) isAudioTask else isVideoTask

    var index = 0
    val results = ArrayList<VideoItemBean>()

    // 倒序遍历并过滤所有符合条件的视频和音频任务
    for (i in tasks.indices.reversed()) {
        val task = tasks[i]
        // 1.是否完成下载，是否本地文件存在
        if (DownloadStatusHelper.isCompleted(task.downloadStatus) && typeFilter(task) && FileUtils.isFile(task.localPath)) {

            val isTestTask = task.isTest

            // 记录当前点击的视频在列表中的索引
            if (task.id == currentTaskId) {
                // Index is the position in the filtered results, not in tasks; it stays 0 if the
                // current task is filtered out or absent.
                index = results.size
            }

            results.add(
                VideoItemBean().apply {
                    filePath = task.localPath
                    duration = task.videoDuration
                    width = task.widthPx
                    height = task.heightPx
                    fileSize = task.totalLength
                    cover = task.cover
                    resCover = if (isTestTask) R.drawable.icon_test_task_cover else null
                    videoName = task.fileName
                    this.type = sourceType
                    resourceUrl = task.url
                    sourcePageUrl = task.sourceLink
                    fromType = 3
                    // taskDbId is set only for non-test video tasks missing a cover or a positive
                    // duration; otherwise it is null.
                    taskDbId = task.id.takeUnless { task.cover.isNotEmpty() && task.videoDuration > 0 || !task.isVideo() || isTestTask }
                }
            )
        }
    }

    return index to results
}
