package event

/** Posted when the sort order of the cloud search results changes. */
class SortChangedEvent(val changed: Boolean = true)
