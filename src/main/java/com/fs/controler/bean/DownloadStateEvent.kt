package com.fs.controler.bean

class DownloadStateEvent {
    /**
     * JSON for one item, per the field's own note.
     */
    var itemJson: String = ""// 单个item
    var itemsJson: String = ""// 多个item
    /**
     * true means the download is excluded from statistics.
     */
    var isNoTrace: Boolean =
        false // 不统计 默认false
    var taskId: Long = 0
    var fileName: String = ""
    /**
     * Holds one of the DownloadStatus codes.
     */
    var downloadState: Int = 0 //下载状态
    var percent: Int = 0 //下载百分比
}
