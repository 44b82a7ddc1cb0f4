package cloudimage

/**
 * What a third-party drive thumbnail is loaded from: the drive's name, whether [thumbnail] is a
 * Dropbox file path rather than a thumbnail link, the access token (DriveFilesAdapter keeps it in
 * its currentPath), the file's id and the path or link.
 */
data class CloudImageModel(
    val cloudName: String,
    val isDropboxPath: Boolean,
    val accessToken: String,
    val fileId: String,
    val thumbnail: String
)
