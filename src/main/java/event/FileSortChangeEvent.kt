package event

/**
 * Posted when the cloud file sort order changes; a silent change refreshes lists without
 * redrawing the sort label.
 */
class FileSortChangeEvent(val isSilent: Boolean = false)
