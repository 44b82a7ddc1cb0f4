package app.event

/**
 * 新文件事件
 */
data class NewFileEvent(var filePath: String, var isNew: Boolean = false) : FileEvent()
