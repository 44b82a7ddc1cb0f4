/*
 * Fills an UploadTask with facts about its local file before upload. fillMediaInfo is the main
 * path. It sets the extension, a file name made distinct from names held by matching tasks in
 * OKUploadDataManager, the size, and the capture time from MediaStore when a Context is given. It
 * then sets width, height and duration through MediaMetadataRetriever or BitmapFactory, depending
 * on the task's type. computeFileHash is a separate step that stores a SHA-256 hex digest on the
 * task, and its errors, like metadata errors, are printed rather than thrown.
 */
package com.quatelin.libupload.utlis

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import com.blankj.utilcode.util.LogUtils
import com.fs.room.bean.UploadTask
import com.quatelin.libupload.OKUploadDataManager
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object MediaInfoUtils {

    /**
     * 获取媒体类型
     * @param mineType MIME类型，如 "image/jpeg", "video/mp4"
     * @return 媒体类型：1 为图片，2 为视频
     */
    fun getMediaType(mineType: String?): Int {
        // Matching is a substring test, so "image/png" gives 1 and "video/mp4" gives 2; null or
        // any other type such as "audio/mpeg" also falls through to 1.
        return when {
            mineType?.contains("image") == true -> 1
            mineType?.contains("video") == true -> 2
            else -> 1 // 默认为图片
        }
    }

    /**
     * 使用傻瓜式命名法生成唯一文件名，如果文件名重复，就在后面添加(1)、(2)这样的后缀
     * @param originalName 原始文件名
     * @param existingNames 已存在的文件名集合
     * @return 唯一的文件名
     */
    fun uniqueFileName(originalName: String, existingNames: Set<String>): String {
        var index = 1
        var name = originalName
        // Each candidate is built from originalName, not from the previous candidate, so with
        // existing {"a.jpg", "a(1).jpg"} the loop tries a(1).jpg and returns a(2).jpg; a name with
        // no dot, like "notes", becomes "notes(1)"; a name not in the set is returned unchanged.
        while (existingNames.contains(name)) {
            val nameWithoutExt = originalName.substringBeforeLast(".")
            val ext = originalName.substringAfterLast(".", "")
            name = if (ext.isNotEmpty()) {
                "$nameWithoutExt($index).$ext"
            } else {
                "$nameWithoutExt($index)"
            }
            index++
        }
        return name
    }

    /**
     * 读取视频元数据
     * @param uploadTask 上传任务对象
     */
    fun readVideoMetadata(uploadTask: UploadTask) {
        val retriever = MediaMetadataRetriever()
        try {
            val filePath = uploadTask.filePath
            // The file is only probed when any of width, height or duration is zero or negative,
            // and then each value the retriever returns overwrites the field.
            if (uploadTask.width <= 0 || uploadTask.height <= 0 || uploadTask.duration <= 0L) {
                retriever.setDataSource(filePath)
                // Duration arrives in milliseconds and integer division truncates it to whole
                // seconds, so 1999 ms becomes 1.
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let {
                    // 视频时长（毫秒），需要转换为秒
                    uploadTask.duration = it.toLong() / 1000
                }
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.let {
                    uploadTask.width = it.toInt()
                }
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.let {
                    uploadTask.height = it.toInt()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // release runs in finally, wrapped so that an error while releasing cannot escape or
            // hide the result.
            runCatching { retriever.release() }
        }
    }

    /**
     * 检查文件名是否重复
     * @param uploadTask 上传任务对象
     * @param fileName 所要检查的文件名，可更改
     */
    fun assignUniqueFileName(uploadTask: UploadTask, fileName:String) {
        // 检查文件名是否重复
        val existingTasks =
            OKUploadDataManager.instance.taskList.filter { task ->
                task.isCloudFileExits() && (task.filePath == uploadTask.filePath || File(task.filePath).name == fileName)
            }

        // The filter keeps tasks for which isCloudFileExits() is true and that share either this
        // path or this file name; if none match, the file's own name is kept, otherwise their
        // fileName values form the set to avoid.
        if (existingTasks.isEmpty()) {
            uploadTask.fileName = fileName
        } else {
            // 如果文件名重复，使用傻瓜式命名法
            val existingFileNames = existingTasks.map { uniqueName ->
                uniqueName.fileName
            }.toSet()
            uploadTask.fileName = uniqueFileName(fileName, existingFileNames)
        }
    }

    /**
     * 读取图片尺寸
     * @param uploadTask 上传任务对象
     */
    fun readImageSize(uploadTask: UploadTask) {
        val filePath = uploadTask.filePath
        // inJustDecodeBounds makes decodeFile read only the dimensions without allocating pixels;
        // if decoding fails, BitmapFactory reports -1 for outWidth and outHeight, and those are
        // stored as they are.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(filePath, options)
        uploadTask.width = options.outWidth
        uploadTask.height = options.outHeight
    }

    /**
     * 填充媒体文件的基础信息（文件名、大小、时长、宽高等）
     * @param uploadTask 上传任务对象
     */
    fun fillMediaInfo(uploadTask: UploadTask, context: Context? = null) {
        val filePath = uploadTask.filePath
        val file = File(filePath)
        uploadTask.fileExt = file.extension
        val fileName = file.name
        // Uniqueness depends on OKUploadDataManager's task list at the moment of the call.
        assignUniqueFileName(uploadTask, fileName)
        // File.length() returns 0 for a missing file instead of throwing.
        uploadTask.fileSize = file.length()

        // 查询拍摄时间
        if (null != context) {
            // Without a Context, captureTime keeps whatever value the task already had.
            uploadTask.captureTime = queryCaptureTime(filePath, context.contentResolver)
        }

        when {
            // 读取视频元数据
            uploadTask.isVideo() -> readVideoMetadata(uploadTask)
            // 读取图片尺寸
            uploadTask.isImage() -> readImageSize(uploadTask)
        }
    }

    /**
     * 计算文件的 SHA-256 哈希值
     * @param uploadTask 上传任务对象
     */
    fun computeFileHash(uploadTask: UploadTask) {
        try {
            // The flag is set before the file is opened, so it stays true even when opening or
            // reading throws.
            uploadTask.hasTakeHash = true
            // 计算文件SHA-256
            val startTime = System.currentTimeMillis()
            val digest = MessageDigest.getInstance("SHA-256")
            uploadTask.filePath.let {
                FileInputStream(it).use { fis ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    // The file is streamed in 8192-byte chunks so memory stays bounded for large
                    // files; read returns -1 at end of stream.
                    while (fis.read(buffer).also { bytesRead = it } != -1) {
                        digest.update(buffer, 0, bytesRead)
                    }
                }
            }
            val hashBytes = digest.digest()
            // Each byte becomes two lowercase hex digits, so the 32-byte SHA-256 digest yields a
            // 64-character string.
            val fileHash = hashBytes.joinToString("") { byte ->
                "%02x".format(byte)
            }
            uploadTask.fileHash = fileHash
            LogUtils.eTag("上传-MediaInfoUtils", "获取文件hash总耗时：${System.currentTimeMillis() - startTime}ms, $fileHash")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 根据文件路径，查询拍摄时间（秒），如果找不到则返回 -1
    fun queryCaptureTime(filePath: String, contentResolver: ContentResolver): Long {
        val contentUri = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(MediaStore.Files.FileColumns.DATE_TAKEN)
        // Rows in the external Files collection are matched on their DATA path equal to filePath,
        // and only DATE_TAKEN is fetched.
        val selection = "${MediaStore.Files.FileColumns.DATA} = ?"
        val selectionArgs = arrayOf(filePath)

        // -1 remains the result when the cursor is null, has no row, or lacks the column.
        var captureTime: Long = -1
        val cursor: Cursor? = contentResolver.query(contentUri, projection, selection, selectionArgs, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(MediaStore.Files.FileColumns.DATE_TAKEN)
                if (columnIndex != -1) {
                    // DATE_TAKEN is in milliseconds; dividing by 1000 gives seconds, so 5500
                    // becomes 5.
                    captureTime = it.getLong(columnIndex) / 1000
                }
            }
        }
        return captureTime
    }

}
