package app.event

/**
 * 重命名图片文件
 */
data class ReNameImageFileEvent(var filePath: String, var newName: String = "") : FileEvent()
