package app.event

/**
 * 文件事件
 */
sealed class FileEvent
