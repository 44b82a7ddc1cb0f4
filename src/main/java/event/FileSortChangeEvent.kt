package event

/** Posted when the cloud file sort order changes; a silent change leaves the sort label as it is. */
class FileSortChangeEvent(val isSilent: Boolean = false)
