package app.sniffer.event

/**
 * 如果是web webLabel id, 如果是video video label id
 */
data class VideoFullScreenEvent(val tagId: Long, val videoId: String, val isEnter: Boolean)
