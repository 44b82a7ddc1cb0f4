/*
 * Classifies files by extension or MIME-type string, formats second counts as clock text, and
 * finds or deletes MediaStore entries for a file path. The classifiers are independent string
 * tests with no shared state. Some need the exact extension with its dot (".mp4"), others test the
 * suffix of any string, and all comparisons are case-sensitive. Both MediaStore methods match a
 * row whose DATA column equals the given absolute path. Deletion uses the application from
 * Utils.getApp(), while the URI lookup uses the caller's Context, and both print and swallow
 * exceptions.
 */
package app.media

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.media.MediaScannerConnection
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import app.common.FileIconHelper
import com.blankj.utilcode.util.Utils
import java.io.File
import java.util.Locale

object MediaFileUtils {

    /**
     * Splits whole seconds into hour, minute and second fields, pads each to two digits, and
     * leaves out the hour field when it is zero. For example, 3725 gives second 125, then minute 2
     * and second 5, so "01:02:05", while 75 gives "01:15". Hours above 99 print with more digits.
     */
    fun formatSecondsToTime(time: Int): String {
        var second = time % 3600
        var hour = 0
        val minute: Int

        if (time >= 3600) {
            hour = time / 3600
            // An exact number of hours, such as 7200, leaves remainder 0, so minute and second
            // both stay zero: "02:00:00".
            if (second != 0) {
                if (second >= 60) {
                    minute = second / 60
                    second %= 60
                } else {
                    minute = 0
                }
            } else {
                second = 0
                minute = 0
            }
        } else {
            minute = time / 60
            second = time % 60
        }

        return if (hour == 0) {
            ((if (minute < 10) "0$minute" else minute.toString()) + ":"
                    + (if (second < 10) "0$second" else second.toString()))
        } else ((if (hour < 10) "0$hour" else hour.toString()) + ":"
                + (if (minute < 10) "0$minute" else minute.toString()) + ":"
                + if (second < 10) "0$second" else second.toString())

    }

    /**
     * Gives the same clock layout as formatSecondsToTime but through String.format with %02d, so
     * digits follow the default locale. Zero or negative input returns "00:00" at once. 3725 gives
     * 3725/3600=1, 3725%3600/60=2 and 3725%60=5, so "01:02:05".
     */
    fun formatDuration(duration: Long): String? {
        val timeStr: String?
        if (duration <= 0) {
            return "00:00"
        } else if (duration < 60) {
            timeStr = String.format(Locale.getDefault(), "00:%02d", duration % 60)
        } else if (duration < 3600) {
            timeStr = String.format(
                Locale.getDefault(), "%02d:%02d", duration / 60,
                duration % 60
            )
        } else {
            timeStr = String.format(
                Locale.getDefault(), "%02d:%02d:%02d", duration / 3600,
                duration % 3600 / 60, duration % 60
            )
        }
        return timeStr
    }

    /**
     * Extensions without the leading dot. FLAC and APE are listed in both upper and lower case,
     * and both lists are var, so other code can replace them.
     */
    var audioExtensions = listOf(
        "mp3",
        "wav",
        "aiff",
        "wma",
        "aac",
        "flac",
        "m4a",
        "FLAC",
        "ape",
        "APE",
        "mpga",
        "gsm"
    )

    var videoExtensions = listOf(
        "mp4",
        "rmvb",
        "mpg4",
        "m4u",
        "m4v",
        "mpeg",
        "m3u",
        "m3u8",
        "mpe",
        "mpga"
    )

    /**
     * 是否是视频文件
     */
    fun isVideoFile(fileName: String): Boolean {
        // True only when the whole argument equals one of three dotted extensions, so "movie.mp4"
        // returns false and the argument must be the extension alone.
        return (".mp4" == fileName || ".rmvb" == fileName || ".mpg4" == fileName)
    }

    /**
     * 是否是视频文件
     */
    fun isVideoMimeType(type: String): Boolean {
        // Empty input and audio types such as "audio/mpeg" (mp3) return false before any suffix
        // test runs.
        if (TextUtils.isEmpty(type) || type.startsWith("audio/")) {
            return false
        }
        var tmpType = type
        // Matches by suffix of the MIME type, so "video/mp4" counts;
        // "application/octet-stream" also returns true.
        if (tmpType.endsWith("mp4") || tmpType.endsWith("rmvb") || tmpType.endsWith("mpg4")
            || tmpType.endsWith("m4u") || tmpType.endsWith("m4v") || tmpType.endsWith("mpeg") || tmpType.endsWith(
                "m3u"
            ) || tmpType.endsWith("m3u8") || tmpType.endsWith("m4a") || tmpType.endsWith("mp2t") || tmpType.endsWith(
                "mpe"
            )
            ||tmpType.endsWith("octet-stream")

        ) {
            return true
        }

        return false
    }

    fun isVideoName(fileName: String): Boolean {
        // Unlike isVideoFile, this tests the end of a full name including the dot, so "a/b.m3u8"
        // matches. Case counts, so "CLIP.MP4" returns false.
        if(TextUtils.isEmpty(fileName)){
            return false
        }

        return (fileName.endsWith(".mp4") || fileName.endsWith(".rmvb") || fileName.endsWith(".mpg4")
                || fileName.endsWith(".m4u") || fileName.endsWith(".m4v") || fileName.endsWith(".mpeg") || fileName.endsWith(
            ".m3u"
        ) || fileName.endsWith(".m3u8")|| fileName.endsWith(".m4a")|| fileName.endsWith(".mp2t") || fileName.endsWith(".mpe")
                )

    }

    /**
     * 是否是音频文件
     */
    fun isAudioFile(fileName: String): Boolean {
        // Mixes exact and suffix tests: ".aac", ".m4a", ".flac", ".ape" and "audio" match only as
        // the whole string, while mp3, wma, wav, FLAC, APE and mpga also match as the undotted end
        // of any string. So "song.mp3" is true but "song.aac" is false.
        return (".mp3" == fileName || ".wma" == fileName || ".wav" == fileName
                || ".FLAC" == fileName || ".APE" == fileName || ".mpga" == fileName|| "audio" == fileName ||".m4a" == fileName ||
                ".aac" == fileName || ".flac" == fileName || ".ape" == fileName ||
                fileName.endsWith("mp3")|| fileName.endsWith("wma")|| fileName.endsWith("wav")
                || fileName.endsWith("FLAC")|| fileName.endsWith("APE")|| fileName.endsWith("mpga")
                )
    }

    /**
     * 是否是m3u8文件
     */
    fun isM3u8File(fileName: String): Boolean {
        // Accepts the playlist extension with or without its dot, but not a full file name.
        return (".m3u8" == fileName || ".m3u" == fileName|| "m3u8" == fileName || "m3u" == fileName)
    }

    /**
     * 是否是图片资源  ".jpg", ".jpeg", ".gif", ".png", ".webp", ".bmp"
     */
    fun isImageFile(fileName: String): Boolean {
        // A suffix test on a full name. The last endsWith("jpeg") has no dot, so a MIME string
        // such as "image/jpeg" also returns true.
        return (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".gif")
                || fileName.endsWith(".png") || fileName.endsWith(".webp") || fileName.endsWith(
            ".bmp"
        ) || fileName.endsWith("jpeg"))
    }

    /**
     * 是否是图片
     */
    fun isPictureFile(name: String): Boolean {
        // Needs an exact dotted extension, except that any string ending in "jpeg" also matches.
        return (".jpg" == name || ".jpeg" == name || ".gif" == name || ".png" == name
                || ".webp" == name || ".bmp" == name || name.endsWith("jpeg"))
    }

    /**
     * 是否是压缩文件
     */
    fun isCompressedFile(fileName: String): Boolean {
        // Needs an exact dotted extension, so "archive.zip" returns false.
        return (".zip" == fileName || ".rar" == fileName || ".7z" == fileName)
    }

    /**
     * 是否是apk资源
     */
    fun isApkFile(fileName: String): Boolean {
        return (".apk" == fileName || fileName.endsWith(".apk"))
    }


    /**
     * 是否是网页文件
     */
    fun isWebFile(fileName: String): Boolean {
        // The list is built on each call, and any name ending in one of these matches
        // case-sensitively, e.g. "page.html" is true and "PAGE.HTML" is false.
        val webList = listOf(".net", ".html", ".htm", ".php", ".asp", ".aspx", ".jsp", ".css", ".js", ".xml")
        return webList.any { fileName.endsWith(it) }
    }

    /**
     * 是否是文档
     */
    fun isDocumentFile(fileName: String): Boolean {
        return (".doc" == fileName || ".docx" == fileName || ".pdf" == fileName || ".xls" == fileName
                || ".xlsx" == fileName || ".ppt" == fileName || ".pptx" == fileName || ".txt" == fileName)
    }

    /**
     * 是否是循环媒体类型的文件
     */
    fun isMediaFile(fileName: String): Boolean {
        // Joins exact extensions with undotted suffix tests, so "movie.mp4", "mp4" and "video/mp4"
        // all return true.
        return (("mp4" == fileName || ".mp4" == fileName || ".rmvb" == fileName || ".mpg4" == fileName
                || ".m4u" == fileName || ".m4v" == fileName || ".mpeg" == fileName || ".m3u" == fileName
                || ".m3u8" == fileName || ".mpe" == fileName || ".mpga" == fileName || fileName.endsWith("mp4")
                || fileName.endsWith("rmvb")|| fileName.endsWith("mpg4")|| fileName.endsWith("m4u")|| fileName.endsWith("m4v")|| fileName.endsWith("mpeg")|| fileName.endsWith(
            "m3u"
        )|| fileName.endsWith("m3u8")|| fileName.endsWith("mpe") || fileName.endsWith("mpga")))
    }

    /**
     * 是否是word文件
     */
    fun isWordFile(fileName: String): Boolean {
        return (".doc" == fileName || ".docx" == fileName)
    }

    /**
     * 是否是pdf文件
     */
    fun isPdfFile(fileName: String): Boolean {
        // This and the single-type checks below match the exact lower-case dotted extension only,
        // so ".PDF" and "a.pdf" return false.
        return (".pdf" == fileName)
    }

    /**
     * 是否是epub文件
     */
    fun isEpubFile(fileName: String): Boolean {
        return (".epub" == fileName)
    }

    /**
     * 是否是EXCEL文件
     */
    fun isExcelFile(fileName: String): Boolean {
        return (".xls" == fileName || ".xlsx" == fileName)
    }

    /**
     * 是否是PPT文件
     */
    fun isPptFile(fileName: String): Boolean {
        return (".ppt" == fileName || ".pptx" == fileName)
    }

    /**
     * 是否是txt文件
     */
    fun isTxtFile(fileName: String): Boolean {
        return (".txt" == fileName)
    }

    /**
     * 是否是gif文件
     */
    fun isGifFile(fileName: String): Boolean {
        return (".gif" == fileName)
    }

    /**
     * 是否是zip文件
     */
    fun isZipFile(fileName: String): Boolean {
        return (".zip" == fileName)
    }

    /**
     * 获取资源类型
     */
    fun getMimeType(path: String?): String {
        // Null, empty or whitespace-only input returns "" without calling the helper.
        if (path.isNullOrBlank())
            return ""
        // The return inside the lambda leaves getMimeType straight away with the helper's answer.
        // getOrElse supplies "" only when splitting, lowercasing or the helper throws.
        val t = kotlin.runCatching {
            // Drops MIME parameters and sets the case before the lookup: " Video/MP4; codecs=avc1"
            // becomes "video/mp4". A null helper result becomes "".
            return path!!.split(";")[0].trim()
                .lowercase(Locale.getDefault())
                .run {
                    FileIconHelper.getExtensionForMimeType(this) ?: ""
                }
        }.getOrElse {
            ""
        }
        return t
    }

    /**
     * @param filePath 文件完搜索救过路径
     * 删除媒体文件
     *
     */
    fun deleteMediaFile(filePath: String?) {
        // A null or empty path does nothing on either API level.
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        // From Android Q the row is looked up in the Files collection, which covers every indexed
        // file, by its DATA path and deleted through the content resolver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var cursor: Cursor? = null
            try {
                val imageUri = MediaStore.Files.getContentUri("external") //获取文件库的路径
                cursor = Utils.getApp().getContentResolver().query(
                    imageUri,
                    arrayOf(MediaStore.Images.ImageColumns._ID),
                    MediaStore.Images.ImageColumns.DATA + "=?", arrayOf(filePath)
                    , null
                )
                // Only the first matching row is deleted. If no row matches, nothing is removed
                // and no error is reported.
                if (cursor != null && cursor.moveToFirst()) {
                    val indexId = cursor!!.getLong(0);
                    val uri = ContentUris.withAppendedId(imageUri, indexId); //获得了Uri
                    Utils.getApp().getContentResolver().delete(uri, null, null)//删除文件
                }
            } catch (e: Exception) {
                // Failures from the query or the delete are printed and swallowed, so the caller
                // cannot tell whether the entry was removed.
                e.printStackTrace()
            } finally {
                // Closed in finally so the cursor is released even when the query or the delete
                // throws.
                if (cursor != null) {
                    cursor!!.close()
                }
            }
        } else {

            try {
                val file = File(filePath)
                // Below Q the file itself is deleted, then scanFile asks the media scanner to
                // re-index the path so its MediaStore entry is updated. A missing file or a failed
                // delete skips the scan.
                if (file.exists()) {
                    if (file.delete()) {//删除成功
                        MediaScannerConnection.scanFile(Utils.getApp(), arrayOf(filePath), null, null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * @param context 上下文
     * @param filePath 文件完搜索救过路径
     * @return 获取到的媒体文件Uri，查不到时返回原路径
     * 获取到媒体文件路径
     */
    fun getMediaStoreUri(context: Context, filePath: String?):String?{
        // Starts as the given path, which is what gets returned below Q and when neither
        // collection has a matching row.
        var mediastoreUri:String? = filePath

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var cursor: Cursor? = null
            try {
                // The Downloads collection is searched first. A match yields that collection's URI
                // with the row id appended, so id 42 gives the URI followed by "/42".
                var imageUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI //获取文件库的路径
                cursor = context.getContentResolver().query(
                    imageUri,
                    arrayOf(MediaStore.Images.ImageColumns._ID),
                    MediaStore.Images.ImageColumns.DATA + "=?", arrayOf(filePath)
                    , null
                )

                if (cursor != null && cursor.moveToFirst()) {
                    val indexId = cursor!!.getLong(0);
                    mediastoreUri = ContentUris.withAppendedId(imageUri, indexId).toString()//获得了Uri
                } else {
                    // The Images collection is tried with the same DATA query only when Downloads
                    // has no row for this path.
                    imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    cursor = context.getContentResolver().query(
                        imageUri,
                        arrayOf(MediaStore.Images.ImageColumns._ID),
                        MediaStore.Images.ImageColumns.DATA + "=?", arrayOf(filePath)
                        , null
                    )
                    if (cursor != null && cursor.moveToFirst()) {
                        val indexId = cursor!!.getLong(0);
                        mediastoreUri = ContentUris.withAppendedId(imageUri, indexId).toString()//获得了Uri
                    }
                }
            } catch (e: Exception) {
                // On an exception, the path is returned, or a URI if one was set before the
                // failure.
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
        return mediastoreUri
    }
}
