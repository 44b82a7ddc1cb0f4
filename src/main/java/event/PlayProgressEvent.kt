package event

/**
 * Posted by RecentPlayManager after a recent-play record's progress is stored.
 */
data class PlayProgressEvent(val fromType: Int, val url: String?, val fileId: Int, val progress: Long)
