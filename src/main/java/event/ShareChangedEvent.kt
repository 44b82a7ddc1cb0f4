package event

/** Posted when the my-shares screen closes: the file it was filtered by and whether any share changed. */
class ShareChangedEvent(val fileId: Int, val changed: Boolean)
