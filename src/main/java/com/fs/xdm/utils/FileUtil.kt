/*
 * Collects file helpers for the app: hex-encoding bytes, reading files as text or Base64, writing
 * byte arrays to disk, turning content and document Uris into filesystem paths, deleting
 * MediaStore rows by display name, and converting between byte counts and readable size strings.
 * It is a singleton, and its only shared state is cacheDir, picked once when the object is first
 * used, plus the kb/mb/gb multipliers read by getFileSizeFromString. getFilePath and
 * getImageFilePath both end in queryDataColumn, and deleteFile(String) picks one of the two
 * MediaStore delete helpers by SDK level. transformFileSize writes the "B/KB/MB/GB" strings that
 * getFileSizeFromString reads back.
 */
package com.fs.xdm.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import androidx.core.content.FileProvider
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.Utils
import com.fs.xdm.App
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.Random

/**
 * 文件相关工具类
 */
object FileUtil {
    val logTag: String = "FileUtil"
    /**
     * Chosen once at object initialisation. When external storage is not mounted it is the
     * internal filesDir, otherwise externalCacheDir, which can be null; getCacheFilePath asserts
     * it is non-null.
     */
    val cacheDir: File? = if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        Utils.getApp().filesDir
    } else {
        Utils.getApp().externalCacheDir
    }


    /**
     * Binary multipliers for getFileSizeFromString; for example "2.5m" becomes 2.5 * 1048576 =
     * 2621440 bytes.
     */
    var kb: Double = 1024.0
    var mb: Double = 1024 * 1024.0
    var gb: Double = 1024 * 1024 * 1024.0

    /**
     * Writes two uppercase hex digits per byte, so a 3-byte array gives 6 characters. A null or
     * empty array returns null, not "".
     */
    fun bytesToHex(src: ByteArray?): String? {
        val stringBuilder = StringBuilder()
        if (src == null || src.isEmpty()) {
            return null
        }
        for (aSrc in src) {
            // Masking maps signed bytes into 0..255: byte -1 becomes 255, giving "FF" rather than
            // "FFFFFFFF". Byte 10 gives "A", which the zero prefix below turns into "0A".
            val v: Int = (aSrc.toInt() and 0xFF)
            var hv: String = Integer.toHexString(v)
            hv = hv.uppercase()
            if (hv.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }

    /**
     * Queries the "external" volume for rows whose DISPLAY_NAME equals fileName and deletes only
     * the first match. If nothing matches, nothing is deleted.
     */
    fun deleteFromMediaStore(fileName: String) {
        val contentResolver: ContentResolver = App.mInstance.contentResolver
        val selectionArgs: Array<String?> = arrayOf(fileName)
        val baseUri: Uri = MediaStore.Files.getContentUri("external")
        val cursor: Cursor? = contentResolver.query(baseUri, null, MediaStore.Video.Media.DISPLAY_NAME + "=?", selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()) {
            val columnIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val fileId: Int = cursor.getInt(columnIndex)
            // The id is appended to the same base Uri that was queried, so the delete targets the
            // same volume the row came from.
            val uri: Uri = ContentUris.withAppendedId(baseUri, fileId.toLong())
            contentResolver.delete(uri, null, null)
            cursor.close()
        }
    }

    /**
     * Same lookup and delete as deleteFromMediaStore, but on the "external_primary" volume;
     * deleteFile(String) uses this one from SDK 30 upward.
     */
    fun deleteFromMediaStorePrimary(fileName: String) {
        val contentResolver: ContentResolver = App.mInstance.contentResolver
        val selectionArgs: Array<String?> = arrayOf(fileName)
        val baseUri: Uri = MediaStore.Files.getContentUri("external_primary")
        val cursor: Cursor? = contentResolver.query(baseUri, null, MediaStore.Video.Media.DISPLAY_NAME + "=?", selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()) {
            val columnIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val fileId: Int = cursor.getInt(columnIndex)
            val uri: Uri = ContentUris.withAppendedId(baseUri, fileId.toLong())
            contentResolver.delete(uri, null, null)
            cursor.close()
        }
    }

    /**
     * Creates missing parent directories and the file itself, then writes the whole array. Because
     * FileOutputStream is opened without append, any existing content is replaced. Returns true
     * once write returns and false if any exception is thrown along the way.
     */
    fun createFile(data: ByteArray, filePath: String): Boolean {
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        try {
            val file = File(filePath)
            val dir: File? = file.getParentFile()
            if (!dir?.exists()!!) {
                dir.mkdirs() //创建文件夹
            }
            //创建文件
            if (!file.exists()) {
                file.createNewFile()
            }
            fos = FileOutputStream(file)
            bos = BufferedOutputStream(fos)
            bos.write(data)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            IOUtil.close(bos)
            IOUtil.close(fos)
        }
    }

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    fun queryDataColumn(context: Context, uri: Uri?, selection: String?,
                        selectionArgs: Array<String>?): String? {
        // Projects only the _data column and returns its value from the first row. It returns null
        // when the query yields no cursor or no rows, and the finally block closes the cursor on
        // every path.
        val column = MediaStore.Images.Media.DATA
        val projection = arrayOf(column)
        var cursor: Cursor? = null
        try {
            // uri!! makes a null uri throw NullPointerException instead of returning null.
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(index)
            }
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return null
    }

    /**
     * SDK level 30 is the switch point between the "external" and "external_primary" volume
     * lookups.
     */
    fun deleteFile(fileName: String) {
        if (Build.VERSION.SDK_INT >= 30) {
            deleteFromMediaStorePrimary(fileName)
        } else {
            deleteFromMediaStore(fileName)
        }
    }

    /**
     * 从路径中获取文件名字
     *
     * @param path String  (非空)
     * @return String   失败返回null
     */
    fun getFileName(path: String): String? {
        // Returns the text after the last "/": "/a/b.txt" gives "b.txt", "/a/" gives "", and
        // "b.txt" with no slash gives null.
        if (TextUtils.isEmpty(path)) {
            return null
        }
        var fileName: String? = null
        val position: Int = path.lastIndexOf("/")
        if (position != -1) {
            fileName = path.substring(position + 1)
        }
        return fileName
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * 把文件里面的内容转化成字符串
     *
     * @param file 文件
     * @return 字符串
     */
    fun file2String(file: File): String? {
        // Reads the number of bytes reported by available() in a single read and decodes them as
        // UTF-8. Either exception is logged and turned into a null result, and the stream is
        // closed in finally.
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(file)
            val available: Int = fis.available()
            val buffer = ByteArray(available)
            fis.read(buffer)
            return buffer.decodeToString()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            LogUtils.e(e.toString())
        } catch (e: IOException) {
            LogUtils.e(e.toString())
            e.printStackTrace()
        } finally {
            IOUtil.close(fis)
        }
        return null
    }

    fun file2StringBase64(file: File): String? {
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(file)
            val available: Int = fis.available()
            val buffer = ByteArray(available)
            val len: Int = fis.read(buffer)
            // Only the len bytes actually read are encoded. Base64.DEFAULT wraps lines, so the
            // result contains newline characters.
            return Base64.encodeToString(buffer, 0, len, Base64.DEFAULT)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            LogUtils.e(e.toString())
        } catch (e: IOException) {
            LogUtils.e(e.toString())
            e.printStackTrace()
        } finally {
            IOUtil.close(fis)
        }
        return null
    }

    /**
     * 将 file 转换成 uri。
     *
     * @param file 文件
     * @return uri
     */
    fun file2Uri(context: Context, file: File): Uri {
        // The authority must match a provider declared as packageName + ".fileprovider".
        // FileProvider throws IllegalArgumentException for a file outside that provider's
        // configured paths.
        return FileProvider.getUriForFile(context, getFileProviderName(context), file)
    }

    /**
     * 判断文件是否存在
     *
     * @param strFile String
     * @return boolean
     */
    fun fileIsExists(strFile: String?): Boolean {
        // File(null) throws NullPointerException; the catch turns that, like any other exception,
        // into false.
        try {
            val f = File(strFile)
            if (!f.exists()) {
                return false
            }
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * 获取sd可用大小
     *
     * @return sd可用大小
     */
    val availAbleSize: String
        get() {
            // Free bytes on primary external storage, formatted by transformFileSize, for example
            // "12.3GB".
            val sdPath: String = Environment.getExternalStorageDirectory().toString()
            val statFs = StatFs(sdPath)
            return transformFileSize(statFs.availableBytes)
        }

    /**
     * 获取缓存路径
     *
     * @return 目录 + 文件名
     */
    fun getCacheFilePath(fileName: String): String {
        // Joins cacheDir and fileName with the platform separator; throws if cacheDir was null
        // when the object was initialised.
        val filePath: String = cacheDir!!.absolutePath + File.separator + fileName
        return filePath
    }

    /**
     * 获取文件头
     *
     * @param filePath String
     * @return 文件前3个字节的十六进制字符串
     */
    fun getFileHeader(filePath: String?): String? {
        // Any read or open failure is swallowed, so a missing file returns null. A file shorter
        // than 3 bytes leaves the remaining array bytes at zero, so a 1-byte file holding 0x41
        // gives "410000".
        var `in`: FileInputStream? = null
        var fileHeaderStr: String? = null
        try {
            `in` = FileInputStream(filePath)
            // 读取文件头的前3个字节
            val b = ByteArray(3)
            `in`.read(b, 0, b.size)
            fileHeaderStr = bytesToHex(b)
        } catch (e: Exception) {
        } finally {
            try {
                `in`?.close()
            } catch (e1: IOException) {
            }
        }
        return fileHeaderStr
    }

    /**
     * Dispatches on the kind of Uri. External-storage documents map "primary:Download/x.pdf" to
     * the external storage root + "/Download/x.pdf", and other volumes give null. Download
     * documents look their numeric id up in public_downloads, and media documents look "type:id"
     * up in the image, video or audio table. Non-document Uris are queried directly when the
     * scheme is "content" or return their path when it is "file"; anything else gives null.
     */
    fun getFilePath(context: Context, uri: Uri?): String? {
        if (null == uri) {
            return null
        }
        var data: String?
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId: String = DocumentsContract.getDocumentId(uri)
                // dropLastWhile removes trailing empty pieces, so an id of "primary:" splits to
                // just ["primary"] and split[1] then throws ArrayIndexOutOfBoundsException.
                val split: Array<String> = docId.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                data = if ("primary".equals(split.get(0), ignoreCase = true)) {
                    Environment.getExternalStorageDirectory().toString() + "/" + split.get(1)
                } else {
                    null
                }
                return data
            } else if (isDownloadsDocument(uri)) {
                val id: String = DocumentsContract.getDocumentId(uri)
                // The downloads document id must be numeric here; a non-numeric id gives null.
                val contentUri: Uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id.toLongOrNull() ?: return null)
                data = queryDataColumn(context, contentUri, null, null)
                return data
            } else if (isMediaDocument(uri)) {
                val docId: String = DocumentsContract.getDocumentId(uri)
                val split: Array<String> = docId.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                val type: String? = split.get(0)
                // For media types other than image, video or audio the uri stays null and no
                // path is returned.
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                if (contentUri == null) return null
                val selection: String? = MediaStore.Images.Media._ID + "=?"
                // For a media id such as "image:42", this matches _ID = "42" in the Images table.
                val selectionArgs: Array<String> = arrayOf(split.get(1))
                data = queryDataColumn(context, contentUri, selection, selectionArgs)
                return data
            }
        } else {
            // scheme!! throws for a Uri with no scheme.
            if ("content".equals(uri.scheme!!, ignoreCase = true)) {
                return queryDataColumn(context, uri, null, null)
            } else if ("file".equals(uri.scheme!!, ignoreCase = true)) {
                return uri.path
            }
        }
        return null
    }

    /**
     * 获取 {@link FileProvider} 名字。
     *
     * @return 名字
     */
    fun getFileProviderName(context: Context): String {
        return context.getPackageName() + ".fileprovider"
    }

    fun getFileSizeFromString(size: String): Long {
        val reg1: String = size.lowercase(Locale.ROOT)
        var sizeValue: Double
        var sizeUnit: Double
        if (reg1.equals("unknown")) {
            // Random is seeded with a fixed 100, so every call yields the same value; "unknown"
            // therefore always maps to one fixed size between 3 and 102 MB rather than a varying
            // one.
            sizeValue = (Random(100).nextInt(100) + 3).toDouble()
            sizeUnit = mb
        } else if (reg1.endsWith("gb")) {
            sizeValue = size.substring(0, size.length - 2).toDouble()
            sizeUnit = gb
        } else if (reg1.endsWith("g")) {
            sizeValue = size.substring(0, size.length - 1).toDouble()
            sizeUnit = gb
        } else if (reg1.endsWith("mb")) {
            sizeValue = size.substring(0, size.length - 2).toDouble()
            sizeUnit = mb
        } else if (reg1.endsWith("m")) {
            sizeValue = size.substring(0, size.length - 1).toDouble()
            sizeUnit = mb
        } else if (reg1.endsWith("kb")) {
            sizeValue = size.substring(0, size.length - 2).toDouble()
            sizeUnit = kb
        } else if (reg1.endsWith("k")) {
            sizeValue = size.substring(0, size.length - 1).toDouble()
            sizeUnit = kb
        } else {
            // Strings with no recognised unit are byte counts, like "2048" or transformFileSize's
            // "512B"; anything that is not a number falls back to the same value as "unknown".
            sizeValue = reg1.removeSuffix("b").toDoubleOrNull() ?: ((Random(100).nextInt(100) + 3) * mb)
            sizeUnit = 1.0
        }
        // toLong truncates toward zero, so fractional bytes are dropped.
        return (sizeValue * sizeUnit).toLong()
    }

    @Throws(Exception::class)
    fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            val fileList: Array<File>? = file.listFiles()
            for (i in fileList!!.indices) {
                // 子目录递归计算
                if (fileList.get(i).isDirectory()) {
                    size = size + getFolderSize(fileList.get(i))
                } else {
                    size = size + fileList.get(i).length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * Media documents are looked up in the Images table whatever their type prefix, so "video:12"
     * is still matched against image ids. If that finds nothing, or the Uri is of another kind, it
     * falls back to querying the Uri itself.
     */
    fun getImageFilePath(context: Context, uri: Uri?): String? {
        var path: String? = null
        if (uri == null) {
            return path
        }
        var uri2: Uri
        // Only media documents take this id lookup; other uris go straight to the activity query.
        if (isMediaDocument(uri)) {
            try {
                val docId: String = DocumentsContract.getDocumentId(uri)
                val split: Array<String> = docId.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val selection: String? = MediaStore.Images.Media._ID + "=?"
                // An id with no ":" part (e.g. "images_root") throws IllegalArgumentException here.
                val selectionArgs: Array<String> = arrayOf(requireNotNull(split.getOrNull(1)))
                path = queryDataColumn(context, uri2, selection, selectionArgs)
            } catch (e: IllegalArgumentException) {
            }
        }
        var cursor: android.database.Cursor? =  null
        if (path == null) {
            val projection: Array<out String?> = arrayOf(
                    MediaStore.Images.Media.DATA)
            // The cast requires an Activity context; any other Context throws ClassCastException.
            // The cursor from managedQuery is managed by the Activity, which is why it is not
            // closed here.
            val cursor1: android.database.Cursor? = (context as Activity).managedQuery(uri, projection, null, null, null)
            cursor = cursor1;
            if (cursor != null) {
                val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                // The path is read only when moveToFirst() finds a row.
                if (cursor.moveToFirst()) return cursor.getString(column_index)
            }
        }
        return path
    }

    val remainingSize: String
        /**
         * 获取内存信息
         *
         * @return 可用/总内存
         */
        get() {
            // Combines available and total bytes, for example "12.3GB/64.0GB".
            val path: String = Environment.getExternalStorageDirectory().toString()
            val stat = StatFs(path)
            return transformFileSize(stat.availableBytes) + "/" + transformFileSize(stat.totalBytes)
        }

    /**
     * 获取暂时存放的文件
     *
     * @param type FileType
     * @return File
     */
    fun getTempFile(type: FileType): File? {
        // The enum name becomes the prefix, and a null suffix makes createTempFile use ".tmp",
        // giving a name like "IMG" + random digits + ".tmp". deleteOnExit only takes effect when
        // the JVM exits normally. An IOException returns null.
        var file: File? = null
        try {
            file = File.createTempFile(type.toString(), null, cacheDir)
            file.deleteOnExit()
        } catch (e: IOException) {
            return null
        }
        return file
    }

    fun getUrlFileName(url: String): String {
        val urlPieces: Array<String> = url.split("/".toRegex()).toTypedArray()
        for (i in urlPieces.indices) {
            if (urlPieces.get(i).contains("?")) {
                val index: Int = urlPieces.get(i).indexOf("?")
                if (index != -1) {
                    return urlPieces.get(i).substring(0, index)
                }
            }
        }
        return if (urlPieces.isNotEmpty()) urlPieces.get(urlPieces.size - 1) else ""
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName String
     * @return boolean
     */
    fun isCacheFileExist(fileName: String): Boolean {
        return File(getCacheFilePath(fileName)).exists()
    }

    /**
     * newFilePath acts as a directory prefix, and the moved name keeps its leading "/":
     * rename("/a/b.txt", "/c") targets "/c/b.txt". With no slash, position -1 is raised to 0, so
     * "b.txt" goes to "/cb.txt". The Boolean from renameTo is discarded.
     */
    fun rename(oldFilePath: String, newFilePath: String) {
        val oldFile = File(oldFilePath)
        val position: Int = oldFilePath.lastIndexOf("/")
        val oldFileName: String? = oldFilePath.substring(position.coerceAtLeast(0), oldFilePath.length)
        val newFileName: String? = newFilePath + oldFileName
        val newFile = File(newFileName)
        oldFile.renameTo(newFile)
    }

    /**
     * 格式文件大小
     *
     * @param size 字节数
     * @return String
     */
    fun transformFileSize(size: Long): String {
        // Picks the largest unit the size reaches and formats it with one decimal using the
        // default locale: 1536 gives "1.5KB" and 1048576 gives "1.0MB". Sizes under 1024 print as
        // whole bytes, with 0 giving "0B", and negative sizes give "--".
        if (size < 0) {
            return "--"
        }
        val fileSizeString: StringBuffer = StringBuffer()
        val df: NumberFormat = DecimalFormat("###.0")
        // 1024 * 1024 * 1024 = 1073741824 still fits in an Int, and it is widened to Long for the
        // comparison.
        if (size >= 1024 * 1024 * 1024) {
            fileSizeString.append(df.format(size / (1024 * 1024 * 1024.0))).append("GB")
        } else if (size >= 1024 * 1024) {
            fileSizeString.append(df.format(size / (1024 * 1024.0))).append("MB")
        } else if (size >= 1024) {
            fileSizeString.append(df.format(size / 1024.0)).append("KB")
        } else if (size < 1024) {
            if (size <= 0) {
                fileSizeString.append("0B")
            } else {
                fileSizeString.append(size.toInt()).append("B")
            }
        }
        return fileSizeString.toString()
    }

    /**
     * 递归删除文件夹目录文件
     *
     * @param f
     */
    fun deleteFile( f:File?):Boolean {
        if (f==null)
            return false
        if (f.isDirectory()) {
            for (i in f.list()!!){
                if (!deleteFile(File(f,i)))
                    return false
            }

        }
        // The result of File.delete() becomes the method's result.
        return if (!f.isFile() || f.exists()) f.delete() else false
    }

    /**
     * 创建文件，如果文件已经存在就不创建了
     *
     * @param type       文件夹目录
     * @param fileName   文件名字
     * @param data       文件字节数据
     * @return 新建的文件，未创建时返回null
     */
    fun createFile(data:ByteArray, fileName :  String, type :  String  ):File?{
        // Writes only when external storage is mounted, into the app-specific directory
        // getExternalFilesDir(type). createNewFile returns false for an existing file, so an
        // existing file is left untouched and the method returns null. An IOException also returns
        // null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            val LOG_PATH_SDCARD_DIR: File? = Utils.getApp().getExternalFilesDir(type)
            if (LOG_PATH_SDCARD_DIR != null) {
                val file = File(LOG_PATH_SDCARD_DIR, fileName);
                try {
                    if (file.createNewFile()) {
                        val fos: FileOutputStream = FileOutputStream(file)
                        fos.write(data)
                        fos.flush()
                        fos.close()
                        return file
                    }
                } catch (e: IOException) {
                    StringBuilder().append("create file error").append(e);
                }
            }
        }


        return null
    }

    /**
     * 文件类型
     */
    enum class FileType {

        IMG,
        AUDIO,
        VIDEO,
        FILE;
    }
}
