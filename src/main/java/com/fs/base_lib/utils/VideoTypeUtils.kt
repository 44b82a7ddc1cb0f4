/*
 * Classifies file names, extensions and MIME types by string comparison. It also formats durations
 * and byte sizes as display text, and uses the Android media store to delete files or turn a file
 * path into a content Uri. Most of the is-checks compare the whole string against extensions
 * written with a leading dot, while the Contains variants, isWeb and isApk look for a pattern
 * anywhere in the string. The media-store helpers branch on the platform version: on Android 10
 * and above they query MediaStore tables through a ContentResolver, and below it they work on the
 * path directly.
 */
package com.fs.base_lib.utils

import com.blankj.utilcode.util.Utils
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import java.io.File
import java.text.DecimalFormat
import java.util.Locale

object VideoTypeUtils {
    /**
     * The checks below use their own literal lists, so editing this list does not change what
     * isVideo or isVideoContains accept.
     */
    var videoType = arrayListOf(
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
     * mpga appears here and in videoType; isMusic keeps its own literal list rather than reading
     * this one.
     */
    var musicType = arrayListOf(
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

    /**
     * 删除文件
     */
    fun deleteFile(filePath: String?) {
        // Null or empty paths return at once, so neither branch below sees a missing path.
        if (TextUtils.isEmpty(filePath)) return
        // On Android 10 and above the row is removed through MediaStore; older versions delete the
        // File and then rescan the path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var cursor: Cursor? = null
            try {
                val uri = MediaStore.Files.getContentUri("external")
                // Matches rows whose DATA column equals the full path exactly, so a path spelled
                // differently finds no row and nothing is deleted.
                val mSelection = MediaStore.Video.Media.DATA + "=?"
                val mSelectionArgs = arrayOf(filePath)
                val idProjection = arrayOf(MediaStore.Video.Media._ID)
                // Queries the Files table, which covers every file indexed in MediaStore, so
                // videos and images are found as well as downloads on Android 10 and above.
                cursor = Utils.getApp().getContentResolver().query(uri, idProjection, mSelection, mSelectionArgs, null)
                // Only the first matching row is deleted; if no row matches, the method returns
                // without deleting or reporting anything.
                if (null != cursor && cursor.moveToFirst()) {
                    val id = cursor.getLong(0)
                    val contentUri = ContentUris.withAppendedId(uri, id)
                    // The returned row count is not checked; a failure that throws lands in the
                    // catch below and is only printed.
                    Utils.getApp().getContentResolver().delete(contentUri, null, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closes the cursor on both the success and the exception path.
                cursor?.close()
            }
        } else {
            try {
                val file = File(filePath)
                if (file.exists()) {
                    if (file.delete()) {
                        // Rescanning the now-missing path lets the media store drop its entry;
                        // this runs only when delete returned true.
                        MediaScannerConnection.scanFile(
                            Utils.getApp(),
                            arrayOf(filePath),
                            null,
                            null
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * 格式化时长
     */
    fun formatSeconds(seconds: Long): String? {
        val timeStr: String
        // Zero and negative inputs both give 00:00.
        if (seconds <= 0) {
            timeStr = "00:00"
        } else if (seconds < 60) {
            // Under a minute the minutes field is fixed at 00, e.g. 45 gives 00:45.
            timeStr = String.format(Locale.getDefault(), "00:%02d", seconds % 60)
        } else if (seconds < 3600) {
            // For example 125 gives 02:05.
            timeStr = String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
        } else {
            // From one hour on hours are shown too: 3725 gives 01:02:05. Hours are padded to two
            // digits but not capped, so 360000 gives 100:00:00.
            timeStr = String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d",
                seconds / 3600,
                seconds % 3600 / 60,
                seconds % 60
            )
        }
        return timeStr
    }

    /**
     * 获取apk 图标
     */
    fun getApkIcon(context: Context, apkPath: String): Drawable? {

        val pm = context.packageManager
        // Reads package metadata straight from the archive file, which need not be installed; if
        // the file cannot be parsed as a package, the result is null and so is the return value.
        val packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES)

        if (packageInfo != null) {
            val appInfo = packageInfo.applicationInfo
            // Pointing both source paths at the archive lets loadIcon read resources from that
            // file, since an uninstalled package has no installed location.
            appInfo.sourceDir = apkPath
            appInfo.publicSourceDir = apkPath
            return try {
                appInfo.loadIcon(pm)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                null
            }
        }
        return null
    }

    /**
     *
     * 生成本地文件的Uri地址(先查下载目录,再查图片),android10及以上使用
     * @param path 文件路径
     * @return Uri字符串,查不到时返回原路径
     */
    fun getImageContentUri(context: Context, path: String?): String? {
        // Starts as the input, so a miss, an older Android version or an exception returns the
        // path unchanged.
        var newPath = path
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var cursor: Cursor? = null
            try {
                // Downloads is searched first, then Images; a file found in neither table keeps
                // its plain path.
                val uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                // The same DATA equality selection is reused for the Images query below.
                val mSelection = MediaStore.Video.Media.DATA + "=?"
                val mSelectionArgs = arrayOf(newPath)
                val idProjection = arrayOf(MediaStore.Video.Media._ID)
                cursor = context.contentResolver.query(uri, idProjection, mSelection, mSelectionArgs, null)
                if (null != cursor && cursor.moveToFirst()) {
                    val id = cursor.getLong(0)
                    val contentUri = ContentUris.withAppendedId(uri, id)
                    newPath = contentUri.toString()
                } else {
                    // Closed before the variable is reassigned so the first cursor is released;
                    // the finally block then closes the second one.
                    cursor?.close()
                    val uris = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    val mSelectionArgss = arrayOf(newPath)
                    val idProjections = arrayOf(MediaStore.Images.Media._ID)
                    cursor =
                        context.contentResolver.query(uris, idProjections, mSelection, mSelectionArgss, null)
                    if (null != cursor && cursor.moveToFirst()) {
                        val id = cursor.getLong(0)
                        val contentUri = ContentUris.withAppendedId(uris, id)
                        newPath = contentUri.toString()
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
        // Either a content Uri string with the row id appended, or the input path as given.
        return newPath
    }

    // 取得文件大小
    fun getSizeStr(size: Long): String {
        val fileSizeString = StringBuffer()
        // One decimal place for KB and MB: 1536 bytes is 1.5 KB and prints 1.5KB.
        val df = DecimalFormat("###.0")
        when {
            // The thresholds are powers of 1024; the Int product 1073741824 stays below
            // Int.MAX_VALUE and is widened when compared with the Long size.
            size >= 1024 * 1024 * 1024 -> {
                val aDouble = size.toDouble() / (1024 * 1024 * 1024)
                // Two decimal places for GB: 1610612736 bytes is 1.5 GB and prints 1.50GB.
                fileSizeString.append(DecimalFormat("###.00").format(aDouble))
                fileSizeString.append("GB")
            }
            size >= 1024 * 1024 -> {
                val aDouble = size.toDouble() / (1024 * 1024)
                fileSizeString.append(df.format(aDouble))
                fileSizeString.append("MB")
            }
            size >= 1024 -> {
                val aDouble = size.toDouble() / 1024
                fileSizeString.append(df.format(aDouble))
                fileSizeString.append("KB")
            }
            size < 1024 -> {
                // Negative sizes print 0B rather than a signed count.
                if (size <= 0) {
                    fileSizeString.append("0B")
                } else {
                    // Below 1024 bytes the exact count is shown, e.g. 512 gives 512B.
                    fileSizeString.append(size.toInt())
                    fileSizeString.append("B")
                }
            }
        }
        return fileSizeString.toString()
    }


    /**
     * 是否图片
     */
    fun isImage(name: String): Boolean {
        // Besides the exact dotted extensions, any string containing jpeg matches, so a MIME type
        // such as image/jpeg passes too.
        return ".jpg" == name
                || ".jpeg" == name
                || ".gif" == name
                || ".png" == name
                || ".webp" == name
                || ".bmp" == name
                || name.contains("jpeg")
    }

    fun isImageContains(name: String): Boolean {
        // Substring test, so a full file name or URL such as a/b.png?x=1 matches; the final jpeg
        // term also accepts text with no dot.
        return name.contains(".jpg")
                || name.contains(".jpeg")
                || name.contains(".gif")
                || name.contains(".png")
                || name.contains(".webp")
                || name.contains(".bmp")
                || name.contains("jpeg")
    }

    fun setFileDownLoadPath(suffix: String) {
    }

    /**
     * 是否GIF图片
     */
    fun isGif(name: String): Boolean {
        // Case-sensitive exact match: .GIF and gif both return false.
        return ".gif" == name
    }

    /**
     * 是否mp4
     */
    fun isMp4(name: String): Boolean {
        // .rmvb and .mpg4 are accepted here alongside .mp4.
        return ".mp4" == name
                || ".rmvb" == name
                || ".mpg4" == name
    }

    /**
     * 是否m3u8
     */
    fun isM3u8(name: String): Boolean {
        // Accepts either extension with or without its leading dot.
        return ".m3u8" == name
                || ".m3u" == name
                || "m3u8" == name
                || "m3u" == name
    }

    /**
     * 是否pdf文件
     */
    fun isPdf(name: String): Boolean {
        return ".pdf" == name
    }

    /**
     * 是否epub文件
     */
    fun isEpub(name: String): Boolean {
        return ".epub" == name
    }


    /**
     * 是否txt文件
     */
    fun isTXT(name: String): Boolean {
        return ".txt" == name
    }

    /**
     * 是否音乐文件
     */
    fun isMusic(name: String): Boolean {
        // "audio" is accepted as a whole-string match next to the dotted extensions. The FLAC and
        // APE checks accept both the upper- and lower-case forms.
        return ".mp3" == name
            || ".wma" == name
            || ".wav" == name
            || ".aac" == name
            || ".FLAC" == name
            || ".flac" == name
            || ".APE" == name
            || ".ape" == name
            || ".mpga" == name
            || "audio" == name
            || ".m4a" == name
    }

    /**
     * 是否word文档
     */
    fun isWord(name: String): Boolean {
        return ".doc" == name
                || ".docx" == name
    }

    /**
     * 是否excel文档
     */
    fun isXsl(name: String): Boolean {
        return ".xls" == name
                || ".xlsx" == name
    }

    /**
     * 是否ppt文档
     */
    fun isPPT(name: String): Boolean {
        return ".ppt" == name
                || ".pptx" == name
    }

    /**
     * 是否zip文档
     */
    fun isZip(name: String): Boolean {
        return ".zip" == name
    }

    /**
     * 是否.doc,.docx,.pdf,.xls,.xlsx,.ppt,.pptx,.txt文档
     */
    fun isDocument(name: String): Boolean {
        // Combines the Word, PDF, Excel, PowerPoint and text extensions; .epub and .zip are not
        // included.
        return ".doc" == name
                || ".docx" == name
                || ".pdf" == name
                || ".xls" == name
                || ".xlsx" == name
                || ".ppt" == name
                || ".pptx" == name
                || ".txt" == name
    }

    /**
     * 是否压缩文件
     */
    fun isCompressedFile(name: String): Boolean {
        // Exact match on three archive extensions; isZip accepts only the first of them.
        return ".zip" == name
                || ".rar" == name
                || ".7z" == name
    }

    /**
     *是否是网页地址
     */
    fun isWeb(name: String): Boolean {
        // Substring test on the whole string, so a host ending in .net or a path containing .json
        // (which contains .js) also matches.
        return listOf(
                ".net",
                ".html",
                ".htm",
                ".php",
                ".asp",
                ".aspx",
                ".jsp",
                ".css",
                ".js",
                ".xml"
        ).any { name.contains(it) }
    }

    fun isVideo(name: String): Boolean {
        // The only exact-match check here that also accepts mp4 without its dot; every other entry
        // needs the dot.
        return "mp4" == name
                || ".mp4" == name
                || ".rmvb" == name
                || ".mpg4" == name
                || ".m4u" == name
                || ".m4v" == name
                || ".mpeg" == name
                || ".m3u" == name
                || ".m3u8" == name
                || ".mpe" == name
                || ".mpga" == name
    }

    /**
     * 是否是视频
     */
    fun isVideoContains(name: String): Boolean {
        // Uses the non-short-circuit and, but contains on an empty string finds none of these
        // patterns, so an empty name returns false. .m4a and .mp2t match here although isVideo
        // does not list them.
        return !TextUtils.isEmpty(name) and (name.contains(".mp4")
                || name.contains(".rmvb")
                || name.contains(".mpg4")
                || name.contains(".m4u")
                || name.contains(".m4v")
                || name.contains(".mpeg")
                || name.contains(".m3u")
                || name.contains(".m3u8")
                || name.contains(".m4a")
                || name.contains(".mp2t")
                || name.contains(".mpe"))

    }

    /**
     * 是否是视频
     */
    fun isVideoContainsType(type: String): Boolean {
        // Matches on substrings without a dot, so a MIME type such as "video/mp4" matches, and so
        // does any "octet-stream" type, including non-video downloads. Audio types such as
        // "audio/mpeg" (mp3) or "audio/mp4" are not video.
        return !TextUtils.isEmpty(type) and !type.startsWith("audio/") and (type.contains("mp4")
                || type.contains("rmvb")
                || type.contains("mpg4")
                || type.contains("m4u")
                || type.contains("m4v")
                || type.contains("mpeg")
                || type.contains("m3u")
                || type.contains("m3u8")
                || type.contains("m4a")
                || type.contains("mp2t")
                || type.contains("mpe")
                || type.contains("octet-stream"))

    }

    /**
     * 是否是APK文件
     */
    fun isApk(name: String): Boolean {
        // The contains test already covers the exact test, so any name with .apk anywhere, such as
        // a.apk.tmp, returns true.
        return (".apk" == name
                || name.contains(".apk"))
    }


    /**
     * 视频播放时间
     */
    fun msToTime(timeMs: Long): String {
        // Milliseconds are truncated to whole seconds, so 59999 shows as 00:59.
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        // Hours appear only when non-zero and are not zero-padded: 3725000 gives 1:02:05, while
        // 125000 gives 02:05.
        return if (hours > 0) {
            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds).toString()
        }
    }

    /**
     * 视频播放时间
     */
    fun timeConversion(time: Int): String {
        val minute: Int
        val hour: Int
        // second starts as the remainder within the hour and is narrowed to the remainder within
        // the minute below.
        var second: Int = time % 3600
        // Only times strictly above 3600 take the hour branch: 3725 gives hour 1 and second 125,
        // then minute 2 and second 5.
        if (time > 3600) {
            hour = time / 3600
            if (second != 0) {
                if (second >= 60) {
                    minute = second / 60
                    second %= 60
                } else {
                    minute = 0
                }
            } else {
                minute = 0
            }
        } else {
            hour = 0
            // Up to 3600, minutes and seconds come straight from time, e.g. 125 gives 2 and 5.
            minute = time / 60
            second = time % 60
        }
        // Single digits are padded by hand to two places, so 2 minutes 5 seconds gives 02:05.
        if (hour == 0) {
            return "${if (minute < 10) "0$minute" else minute}:${if (second < 10) "0$second" else second}"
        }
        // For example 3725 gives 01:02:05; hours of 100 or more print in full.
        return "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}:${if (second < 10) "0$second" else second}"
    }

}
