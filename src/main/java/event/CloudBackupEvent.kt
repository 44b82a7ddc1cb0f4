package event

/** Posted when the user asks to back up the previewed local media (its album id) to the cloud drive. */
class CloudBackupEvent(val locMediaId: String)
