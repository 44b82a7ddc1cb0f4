package event

/** Posted when files were moved into the cloud root, so open sub-folder pages reload. */
class FileMoveToMainEvent
