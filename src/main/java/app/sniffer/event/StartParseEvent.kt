package app.sniffer.event

/**
 * 通知去解析的事件通知
 */
data class StartParseEvent(var id: Long = -1)
