package com.fs.room.bean

import kotlin.math.abs

/**
 * 通知 ID：文件夹任务按第二层级名计算，否则按任务 ID 计算
 */
val CustomDownLoadTask.notifyId: Int
    get() = if (isInFolderTask) abs(getHierarchyName(2).hashCode()) else abs(
        id.hashCode()
    )
