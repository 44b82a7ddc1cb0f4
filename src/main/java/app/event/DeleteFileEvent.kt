package app.event

/**
 * 按多个id删除文件
 */
data class DeleteFileEvent(var ids: ArrayList<Long>) : FileEvent()
