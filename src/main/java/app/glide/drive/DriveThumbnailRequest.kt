/*
 * Holds what DriveThumbDataFetcher reads: cloudType picks the route, and filePath and accessToken
 * address the file.
 */
package app.glide.drive

data class DriveThumbnailRequest(
    val cloudName: String,
    val cloudType: Int,
    val accessToken: String,
    val id: String,
    val filePath: String,
)
