/*
 * Utility helpers for a browser app, grouped in one singleton object: reading files as Base64 or
 * text, converting between byte counts and readable sizes, naming files from paths or URLs,
 * creating temp and cache files, turning content and file URIs into local files or filesystem
 * paths, reporting storage space, measuring and deleting folder trees, and removing media-store
 * entries by display name. Two pieces of state are fixed when the object is first used: cacheDir
 * and the kb/mb/gb multipliers read by parseSizeToBytes. uriToFile copies data through copyStream.
 * getRealPathFromUri and getImagePath both end in queryDataColumn's single-column lookup.
 * deleteFileByName picks one of two media-store deletion routines by SDK level.
 */
package com.fennevik.browser.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.quatelin.libbase.base.BaseApplication
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.DecimalFormat
import java.util.Locale
import java.util.Random

object FileUtil {
    private val TAG: String = "FileUtil"

    /**
     * Chosen once, when the object is first accessed: the app's internal filesDir when external
     * storage is not mounted, otherwise externalCacheDir, which can itself be null.
     */
    private val cacheDir: File? = if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState())
        Utils.getApp().filesDir else Utils.getApp().externalCacheDir

    /**
     * mbSize (1048576) and gbSize (1073741824) are computed once at initialisation, so assigning a
     * new kbSize later does not change them.
     */
    var kbSize: Double = 1024.0
    var mbSize: Double = kbSize * kbSize
    var gbSize: Double = mbSize * kbSize

    /**
     * File(null) throws NullPointerException, which the catch turns into false, so a null path
     * reads as "does not exist".
     */
    fun fileExists(path: String?): Boolean {
        return try {
            val file = File(path)
            file.exists()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The buffer is sized from available(), and the bytes are encoded with Base64.DEFAULT, which
     * wraps the output into lines. Any FileNotFound or IO error is logged, and the method returns
     * null.
     */
    fun fileToBase64(file: File): String? {
        var inputFile: FileInputStream? = null
        var res: String? = null
        try {
            inputFile = FileInputStream(file)
            val buffer = ByteArray(inputFile.available())
            val len = inputFile.read(buffer)
            res = Base64.encodeToString(buffer, 0, len, Base64.DEFAULT)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            LogUtils.e(e.toString())
        } catch (e: IOException) {
            LogUtils.e(e.toString())
            e.printStackTrace()
        } finally {
            IOUtil.closeQuietly(inputFile)
        }
        return res
    }

    /**
     * The bytes are decoded as UTF-8. Null is returned when the file cannot be opened or read.
     */
    fun readFileToString(file: File): String? {
        var inputFile: FileInputStream? = null
        var res: String? = null
        try {
            inputFile = FileInputStream(file)
            val buffer = ByteArray(inputFile.available())
            inputFile.read(buffer)
            res = buffer.decodeToString()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            LogUtils.e(e.toString())
        } catch (e: IOException) {
            LogUtils.e(e.toString())
            e.printStackTrace()
        } finally {
            IOUtil.closeQuietly(inputFile)
        }
        return res
    }

    /**
     * 格式化单位
     *
     * @param size long
     * @return String
     */
    fun formatFileSize(size: Long): String {
        if (size < 0) {
            return "--"
        }
        val fileSizeString = StringBuffer()
        // The "###.0" pattern always prints one fractional digit. For example, 1536 bytes becomes
        // 1536 / 1024.0 = 1.5, giving "1.5KB", and 3221225472 bytes becomes "3.0GB".
        val df = DecimalFormat("###.0")
        if (size >= 1024 * 1024 * 1024) {
            val scaledSize = size / (1024.0 * 1024 * 1024)
            fileSizeString.append(df.format(scaledSize)).append("GB")
        } else if (size >= 1024 * 1024) {
            val scaledSize = size / (1024.0 * 1024)
            fileSizeString.append(df.format(scaledSize)).append("MB")
        } else if (size >= 1024) {
            val scaledSize = size / 1024.0
            fileSizeString.append(df.format(scaledSize)).append("KB")
        } else if (size < 1024) {
            // Negative sizes returned earlier, so only 0 reaches the "0B" branch. A size such as
            // 512 becomes "512B".
            if (size <= 0) {
                fileSizeString.append("0B")
            } else {
                fileSizeString.append(size.toInt()).append("B")
            }
        }
        return fileSizeString.toString()
    }

    fun parseSizeToBytes(size: String): Long {
        // 未知大小时用固定种子的随机数按 MB 估算
        if (size.lowercase(Locale.ROOT) == "unknown") {
            // Random(100) uses a fixed seed, so every call returns the same nextInt(100); adding 3
            // and multiplying by mbSize gives one constant between 3 and 102 MB for every
            // "unknown" size, not a spread of values.
            return ((Random(100).nextInt(100) + 3) * mbSize).toLong()
        }
        var seedValue: Double
        if (size.lowercase(Locale.ROOT).endsWith("gb")) {
            seedValue = size.substring(0, size.length - 2).toDouble()
            return (seedValue * gbSize).toLong()
        } else if (size.lowercase(Locale.ROOT).endsWith("g")) {
            seedValue = size.substring(0, size.length - 1).toDouble()
            return (seedValue * gbSize).toLong()
        }
        if (size.lowercase(Locale.ROOT).endsWith("mb")) {
            seedValue = size.substring(0, size.length - 2).toDouble()
            return (seedValue * mbSize).toLong()
        } else if (size.lowercase(Locale.ROOT).endsWith("m")) {
            seedValue = size.substring(0, size.length - 1).toDouble()
            return (seedValue * mbSize).toLong()
        }
        if (size.lowercase(Locale.ROOT).endsWith("kb")) {
            seedValue = size.substring(0, size.length - 2).toDouble()
            return (seedValue * kbSize).toLong()
        } else if (size.lowercase(Locale.ROOT).endsWith("k")) {
            seedValue = size.substring(0, size.length - 1).toDouble()
            return (seedValue * kbSize).toLong()
        }

        // Input with no recognised unit suffix is a byte count, like "2048" or formatFileSize's
        // "512B"; anything that is not a number falls back to the same estimate as "unknown".
        return size.lowercase(Locale.ROOT).removeSuffix("b").toDoubleOrNull()?.toLong()
            ?: ((Random(100).nextInt(100) + 3) * mbSize).toLong()
    }

    /**
     * Returns the text after the last "/". For example, "a/b/c.txt" gives "c.txt". A path with no
     * slash gives null, and a path ending in "/" gives an empty string.
     */
    fun getFileNameFromPath(path: String): String? {
        var res: String? = null
        if (TextUtils.isEmpty(path)) return null
        val separatorIndex = path.lastIndexOf("/")
        if (separatorIndex != -1) {
            res = path.substring(separatorIndex + 1)
        }
        return res
    }

    fun getUrlFileName(url: String): String {
        val strings = url.split("/").toTypedArray()
        for (s in strings) {
            if (s.contains("?")) {
                val index = s.indexOf("?")
                if (index != -1) {
                    return s.substring(0, index)
                }
            }
        }
        return if (strings.isNotEmpty()) {
            strings[strings.size - 1]
        } else {
            ""
        }
    }


    /**
     * Each constant's name becomes the temp-file prefix in createTempFileOfType.
     * File.createTempFile requires a prefix of at least three characters, and every name here
     * meets that.
     */
    enum class FileType {
        IMG,
        AUDIO,
        VIDEO,
        FILE
    }

    fun createTempFileOfType(type: FileType): File? {
        try {
            // A null suffix gives the ".tmp" extension. If cacheDir is null, File.createTempFile
            // falls back to the system temp directory.
            val file = File.createTempFile(
                type.toString(), null, cacheDir
            )
            // The file is only deleted if the JVM exits normally, so callers that want it gone
            // sooner must delete it themselves.
            file.deleteOnExit()
            return file
        } catch (e: IOException) {
            return null
        }
    }

    fun getCacheFilePath(fileName: String): String {
        // The !! throws NullPointerException when cacheDir was resolved as null, for example when
        // externalCacheDir is unavailable.
        return cacheDir!!.absolutePath + File.separator + fileName
    }

    fun isCacheFileExists(fileName: String): Boolean {
        // Checks only for existence, so a directory with that name also counts.
        val file = File(getCacheFilePath(fileName))
        return file.exists()
    }


    /**
     * Content URIs are copied into context.cacheDir and the new file is returned. File URIs are
     * wrapped directly without copying. Any other scheme, or an IOException during the copy, gives
     * null.
     */
    fun uriToFile(uri: Uri?, context: Context): File? {
        if (uri == null) return null
        when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                val contentResolver = context.contentResolver
                val mimeType = contentResolver.getType(uri)
                val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                // The name is the current millis, an underscore, a number from 1000 to 2000
                // (Math.random() + 1 lies in [1, 2) before scaling and rounding), and the
                // MIME-derived extension if one is known. For example, a JPEG gives
                // "<millis>_1534.jpg".
                val fileName = "${System.currentTimeMillis()}_${Math.round((Math.random() + 1) * 1000)}${if (extension != null) ".$extension" else ""}"
                val file = File(context.cacheDir, fileName)

                try {
                    // Both streams are closed by use, even when copyStream throws.
                    contentResolver.openInputStream(uri)?.use { inputStream ->
                        FileOutputStream(file).use { outputStream ->
                            copyStream(inputStream, outputStream)
                        }
                    }
                    return file
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            ContentResolver.SCHEME_FILE -> {
                return File(uri.path)
            }
        }
        return null
    }

    fun getFileUri(context: Context, file: File): Uri {
        // FileProvider throws IllegalArgumentException unless a provider with this authority is
        // declared in the manifest and the file lies under one of its configured paths.
        return FileProvider.getUriForFile(
            context,
            getFileProviderAuthority(context), file
        )!!
    }

    fun getFileProviderAuthority(context: Context): String {
        return "${context.packageName}.fileprovider"
    }

    // 写入到外部存储，返回创建的文件，失败返回 null
    // param data 文件数据
    // param fileName 文件名
    // param type 目录类型，传给 getExternalFilesDir
    fun writeToExternalFile(data: ByteArray, fileName: String, type: String): File? {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {

            Utils.getApp().getExternalFilesDir(type)?.let {
                var file = File(it, fileName)
                try {
                    // createNewFile returns false when the file already exists, so an existing
                    // file is left unchanged and the method returns null.
                    if (file.createNewFile()) {
                        val fileOutputStream = FileOutputStream(file)
                        fileOutputStream.write(data)
                        fileOutputStream.flush()
                        fileOutputStream.close()
                        return file
                    }
                } catch (e: IOException) {
                    Log.d(TAG, "create file error$e")
                }
            }
        }
        return null
    }

    // 获取剩余空间
    // @return 剩余空间大小
    fun getAvailableSpace(): String {
        val sdcard = Environment.getExternalStorageDirectory().toString()
        // StatFs reads the filesystem that holds the primary external storage root. availableBytes
        // counts only the space usable by the app.
        val stat = StatFs(sdcard)
        val available = stat.availableBytes.toLong()
        return formatFileSize(available)
    }

    // 获取可用/总 空间
    // @return 可用/总 空间
    fun getStorageUsage(): String {
        val sdcard = Environment.getExternalStorageDirectory().toString()
        val stat = StatFs(sdcard)
        val available = stat.availableBytes.toLong()
        val total = stat.totalBytes.toLong()
        // Produces a string such as "12.3GB/64.0GB", with available space before total space.
        return formatFileSize(available) + "/" + formatFileSize(total)
    }

    @Throws(Exception::class)
    fun getFolderSize(file: File): Long {
        var totalSize: Long = 0
        try {
            // listFiles returns null for a plain file or an unreadable directory. The !! then
            // throws, and the catch makes that level contribute whatever it had summed, which is 0
            // if nothing was read.
            val files = file.listFiles()!!
            for (subFile in files) {
                if (subFile.isDirectory) {
                    // Each nested directory is summed by a recursive call, and that call catches
                    // its own errors.
                    totalSize += getFolderSize(subFile)
                } else {
                    totalSize += subFile.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return totalSize
    }

    fun moveFile(oldFilePath: String, newFilePath: String) {
        val oldFile = File(oldFilePath)
        val separatorIndex = oldFilePath.lastIndexOf("/")
        // Because separatorIndex is kept, fileName starts with "/". So newFilePath should name a
        // target directory without a trailing slash: moving "/a/b.txt" to "/c" gives "/c/b.txt".
        // The Boolean result of renameTo is discarded.
        val fileName = oldFilePath.substring(separatorIndex.coerceAtLeast(0), oldFilePath.length)
        oldFile.renameTo(File(newFilePath + fileName))
    }

    /**
     * Deletes depth-first and returns false at the first child that fails, leaving any remaining
     * children in place.
     */
    fun deleteRecursive(fileOrDirectory: File?): Boolean {
        if (fileOrDirectory == null) return false
        if (fileOrDirectory.isDirectory) {
            val secondaryFiles = fileOrDirectory.list()!!
            for (secondaryFile in secondaryFiles) {
                if (!deleteRecursive(File(fileOrDirectory, secondaryFile))) {
                    return false
                }
            }
        }
        // A file that no longer exists yields false. Otherwise the result is that of delete(),
        // which for a directory succeeds only once it is empty.
        return if (fileOrDirectory.isFile && !fileOrDirectory.exists()) {
            false
        } else fileOrDirectory.delete()
    }

    fun getRealPathFromUri(context: Context, contentUri: Uri?): String? {
        if (contentUri == null) {
            return null
        }
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, contentUri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(contentUri)) {
                val docId = DocumentsContract.getDocumentId(contentUri)
                // An external-storage document id such as "primary:DCIM/a.jpg" splits into
                // ["primary", "DCIM/a.jpg"], giving "<external storage root>/DCIM/a.jpg". Ids on
                // other volumes fall through to the final null.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(contentUri)) {
                // DownloadsProvider
                val id = DocumentsContract.getDocumentId(contentUri)
                val dir = Uri.parse("content://downloads/public_downloads")
                // Download ids that are not plain numbers give null.
                val uri = ContentUris.withAppendedId(dir, id.toLongOrNull() ?: return null)
                return queryDataColumn(context, uri, null, null)
            } else if (isMediaDocument(contentUri)) {
                // MediaProvider
                val docId = DocumentsContract.getDocumentId(contentUri)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // A media document id such as "image:37" gives type "image" and selection "_id=?"
                // with argument "37", run against the images external content URI.
                val type = split[0]
                // This local shadows the parameter; for a media type other than image, video or
                // audio it stays null and no path is returned.
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                if (contentUri == null) return null
                val selection = "_id=?"
                val selectionArgs = arrayOf(
                    split[1]
                )
                return queryDataColumn(
                    context, contentUri, selection,
                    selectionArgs
                )
            }
        } else if ("content".equals(contentUri.scheme!!, ignoreCase = true)) {
            // MediaStore (and general)
            return queryDataColumn(context, contentUri, null, null)
        } else if ("file".equals(contentUri.scheme!!, ignoreCase = true)) {
            // File
            return contentUri.path
        }
        return null
    }

    /// MediaProvider
    fun isMediaDocument(uri: Uri): Boolean {
        // Compares the authority with the platform media documents provider.
        return "com.android.providers.media.documents" == uri.authority
    }

    /// DownloadsProvider
    fun isDownloadsDocument(uri: Uri): Boolean {
        // Compares the authority with the platform downloads documents provider.
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /// ExternalStorageProvider
    fun isExternalStorageDocument(uri: Uri): Boolean {
        // Compares the authority with the platform external-storage documents provider.
        return "com.android.externalstorage.documents" == uri.authority
    }

    fun queryDataColumn(
        context: Context, contentUri: Uri?, selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        val columnPath = MediaStore.Files.FileColumns.DATA
        val projection = arrayOf(columnPath)
        // The query projects only the _data column, and use closes the cursor on every path. The
        // value from the first row is returned, or null when the cursor is null or empty. A null
        // contentUri throws at the !!.
        context.contentResolver.query(contentUri!!, projection, selection, selectionArgs, null).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow(columnPath)
                return cursor.getString(index)
            }
        }
        return null
    }

    @Throws(IOException::class)
    fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
        // Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so the
        // caller owns both.
        val buffer = ByteArray(1024)
        var length: Int
        while ((inputStream.read(buffer).also { length = it }) != -1)  {
            outputStream.write(buffer, 0, length)
        }
    }

    fun getImagePath(context: Context, uri: Uri?): String? {
        var path: String? = null
        if (uri == null) return null
        // 媒体文档时按 documentId 查询图片路径
        if (isMediaDocument(uri)) {
            // Any media document id is looked up in the images table, whatever its type prefix.
            try {
                //获得documentId
                val document_id = DocumentsContract.getDocumentId(uri)
                //拆分字符串获得实际id值
                // An id with no ":" part (e.g. "images_root") throws IllegalArgumentException here.
                val id = requireNotNull(document_id.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray().getOrNull(1))
                // For an id such as "image:37", the selection is "_id=?" with the argument "37".
                val selection = MediaStore.Images.Media._ID + "=?"
                val uriContent = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                path = queryDataColumn(context, uriContent, selection, arrayOf(id))
            } catch (e: IllegalArgumentException) {
                path = null
            }
        }
        if (path == null) {
            // 回退：直接查询 uri 的 _data 列
            val cursor = (context as Activity).managedQuery(
                uri,
                arrayOf(MediaStore.Images.Media.DATA), null, null, null
            )
            if (cursor != null) {
                val index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                // The path is read only when moveToFirst() finds a row.
                if (cursor.moveToFirst()) path = cursor.getString(index)
            }
        }
        return path
    }


    fun getFileHeaderHex(filePath: String?): String? {
        try {
            // Reads up to the first three bytes. If the file is shorter, the rest of the buffer
            // stays zero, so a one-byte file containing 0x41 gives "410000". A null or missing
            // path gives null.
            FileInputStream(filePath).use { `is` ->
                val buffer = ByteArray(3)
                `is`.read(buffer, 0, 3)
                return bytesToHex(buffer)
            }
        } catch (e: Exception) {
            // 读取失败时返回 null
        }
        return null
    }

    fun bytesToHex(bytes: ByteArray?): String? {
        val sb = StringBuilder()
        if (bytes == null || bytes.isEmpty()) {
            return null
        }
        for (b in bytes) {
            // Masking with 0xFF maps negative bytes into the range 0–255, so the byte -1 becomes
            // "FF". Single-digit values get a leading 0, so the bytes 0x0A, 0xFF, 0x00 give
            // "0AFF00".
            val v: Int = (b.toInt()) and 0xFF
            val hv: String = Integer.toHexString(v).uppercase()
            if (hv.length < 2) {
                sb.append(0)
            }
            sb.append(hv)
        }
        return sb.toString()
    }

    // 按显示名称从 external_primary 媒体库删除文件
    fun deleteMediaFileQ(fileName: String) {
        // Queries the MediaStore files table on the "external_primary" volume.
        // Images.Media.DISPLAY_NAME and _ID are the shared media column names, so any media type
        // can match.
        val contentUri = MediaStore.Files.getContentUri("external_primary")
        val cursor =
            BaseApplication.instance.contentResolver.query(
                contentUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "=?",
                arrayOf(fileName),
                null
            )
        // Only the first row with a matching display name is deleted.
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
            val uri = ContentUris.withAppendedId(contentUri, id.toLong())
            BaseApplication.instance.contentResolver.delete(uri, null, null)
            cursor.close()
        }
    }

    // 按显示名称从 external 媒体库删除文件
    fun deleteMediaFile(fileName: String) {
        // Same lookup as deleteMediaFileQ, but on the "external" volume. Again, only the first
        // matching row is removed.
        val contentUri = MediaStore.Files.getContentUri("external")
        val cursor =
            BaseApplication.instance.contentResolver.query(
                contentUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "=?",
                arrayOf(fileName),
                null
            )
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
            val uri = ContentUris.withAppendedId(contentUri, id.toLong())
            BaseApplication.instance.contentResolver.delete(uri, null, null)
            cursor.close()
        }
    }

    fun deleteFileByName(fileName: String) {
        // Android R (API 30) and later use the "external_primary" volume, and earlier versions use
        // "external".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            deleteMediaFileQ(fileName)
        } else {
            deleteMediaFile(fileName)
        }
    }

    fun writeBytesToFile(data: ByteArray, filePath: String): Boolean {
        var out: OutputStream? = null
        var fos: FileOutputStream? = null
        try {
            val file = File(filePath)

            // A path with no parent directory makes parentFile null. The resulting exception is
            // caught, and the method returns false.
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }

            if (!file.exists()) {
                file.createNewFile()
            }

            // FileOutputStream truncates any existing content, so the file ends up holding exactly
            // data.
            fos = FileOutputStream(file)
            out = BufferedOutputStream(fos)

            out.write(data)
            // The buffered bytes reach the file when out is closed in the finally block.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            IOUtil.closeQuietly(out)
            IOUtil.closeQuietly(fos)
        }

        return false
    }

}
