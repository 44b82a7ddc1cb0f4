package cloudimage

/**
 * What a third-party drive thumbnail is loaded from: the drive's name, whether [thumbnail] is a
 * Dropbox file path rather than a thumbnail link, the folder shown and the file's id.
 */
data class CloudImageModel(
    val cloudName: String,
    val isDropboxPath: Boolean,
    val currentPath: String?,
    val fileId: String,
    val thumbnail: String
)
