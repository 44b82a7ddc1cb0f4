package event

/** Posted when the photo and video backup list or its state changed. */
class BackupUpdateEvent
