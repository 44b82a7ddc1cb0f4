/*
 * Callbacks through which download code reports XdmDownLoadBean changes, either as a single task
 * or as lists of completed and unfinished tasks.
 */
package com.fs.libdownload

import com.fs.room.entry.XdmDownLoadBean

/**
 * The single-task and idle callbacks accept null, but both list-change callbacks take non-null
 * lists.
 */
interface DownloadDataListener {

    //下载任务应更新数据
    fun onTaskChangeListener(task: XdmDownLoadBean?)

    //下载空闲
    fun onTaskIdleListener(paddingList: List<XdmDownLoadBean>?)

    //完成的任务列表更改
    fun onCompleteTaskChangeListener(tasks: List<XdmDownLoadBean>)

    //未完成的任务列表更改
    fun onNotCompleteTaskChangeListener(tasks: List<XdmDownLoadBean>)
}
