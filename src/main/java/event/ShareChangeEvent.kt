package event

/** Posted when the sharing state of a cloud folder changes. */
class ShareChangeEvent(val dirId: Int, val shareState: Boolean)
