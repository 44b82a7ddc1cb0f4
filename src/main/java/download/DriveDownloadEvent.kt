package download

/** Posted to have the third-party drive screen transfer the file with this id. */
class DriveDownloadEvent(val id: String)
