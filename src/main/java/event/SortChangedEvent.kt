package event

/** Posted by the cloud search page when its sort order changes, so the result lists reload. */
class SortChangedEvent(val changed: Boolean)
