package app.event

/**
 * 按路径删除多个文件
 */
data class DeleteFileByPathEvent(var ids: ArrayList<String>) : FileEvent()
