/*
 * Mutable record of one local media file: Uri and absolute paths, folder, dates, size, dimensions
 * and a numeric type.
 */
package app.bean

data class OkLocalMedia(
    var id: Long = 0L,
    var fileName: String = "",
    var path: String = "",   // 文件的 Uri 路径
    var absolutePath: String = "",   // 文件绝对路径

    var bucketId: Long = -1L,        // 文件所属文件夹的 id
    var bucketName: String = "",   // 文件所属的文件夹名

    var dateAdded: Long = 0L,    // 文件创建时间
    var dateModified: Long = 0L, // 文件修改时间
    var videoThumbnailPath: String = "",
    var duration: Long = 0L,     // 视频时长

    var width: Int = 0,
    var height: Int = 0,
    var mimeType: String = "",
    var size: Long = 0L,           // 文件字节大小

    var fileUuid: String = "",           // 唯一id
    var type: Int = 1,                // 媒体类型
    var captureTime: Long = 0L        // 自定义日期
) {
    /**
     * Type 1 means image and 2 means video; any other value makes both checks false, and the
     * default of 1 makes a new record an image.
     */
    fun isImage() = (type == 1)
    fun isVideo() = (type == 2)
}
