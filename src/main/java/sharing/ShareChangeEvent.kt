package sharing

/** Posted when the shares of a folder changed: the folder id and whether it is still shared. */
class ShareChangeEvent(val dirId: Int, val shareState: Boolean)
