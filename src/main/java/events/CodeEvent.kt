package events

/** EventBus event with a position code (EventPoster.postCode; BookmarkMoveActivity reads it). */
open class CodeEvent(val position: Int = -1)
