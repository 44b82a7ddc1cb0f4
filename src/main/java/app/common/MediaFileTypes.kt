/*
 * Classifies files by name or extension, formats durations and file sizes, and finds or deletes
 * entries in the Android MediaStore. The classifiers are pure string checks. Some compare the
 * whole argument to a dotted extension such as ".pdf", so callers must pass the extension with its
 * dot; others use endsWith and also accept full file names. Duration formatting comes in three
 * variants, taking milliseconds, Long seconds or Int seconds. The MediaStore methods branch on
 * Android Q and print and swallow any exception instead of reporting failure.
 */
package app.common

import android.content.ContentUris
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import app.common.ext.formatFileSize
import com.blankj.utilcode.util.Utils
import java.io.File
import java.util.Locale

object MediaFileTypes {
    /**
     * Bare extensions without a dot. Matching against them is case-sensitive, which is why
     * upper-case FLAC and APE are listed separately.
     */
    var audioSuffixes: List<String> = listOf(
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
     * "mpga" also appears in audioSuffixes, so a name can match both lists.
     */
    var videoSuffixes: List<String> = listOf(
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
     * Truncates to whole seconds, and the hour count is not wrapped. For example, 3,725,000 ms
     * gives 3725 s, so h=1, m=2, s=5 and the result is "1:02:05", with the hour unpadded. 65,000
     * ms gives "01:05".
     */
    fun formatMillis(millis: Long): String {
        val seconds = millis / 1000
        val s = seconds % 60
        val m = (seconds / 60) % 60
        val h = seconds / 3600
        val p: String
        if (h > 0) {
            p = String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s)
        } else {
            p = String.format(Locale.getDefault(), "%02d:%02d", m, s)
        }
        return p
    }

    fun deleteMediaFile(filePath: String?) {
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        // From Q on, shared files are removed through MediaStore rather than by path; rows in
        // the Files collection, which covers every indexed file, whose DATA equals the given path
        // are matched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var cursor: Cursor? = null
            try {
                val collection: Uri = MediaStore.Files.getContentUri("external")
                val selection = MediaStore.Images.Media.DATA + "=?"
                val selectionArgs = arrayOf(filePath)
                val projection = arrayOf(MediaStore.Images.Media._ID)
                cursor = Utils.getApp().contentResolver.query(
                    collection, projection, selection,
                    selectionArgs, null
                )
                // Only the first matching row is deleted. With no match, nothing is removed and
                // the method returns silently.
                if (cursor != null && cursor.moveToFirst()) {
                    val id = cursor.getLong(0)
                    val uri = ContentUris.withAppendedId(collection, id)
                    // Any exception thrown by the resolver here is caught below and printed, so
                    // callers cannot tell whether the delete happened.
                    Utils.getApp().contentResolver.delete(uri, null, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        } else {
            try {
                // Before Q, the file is deleted directly from disk. Afterwards a scan is
                // requested, so the media index drops its stale entry for the path.
                val file = File(filePath)
                if (file.exists()) {
                    if (file.delete()) {
                        // Runs only when delete() returned true, so a failed deletion leaves the
                        // index alone.
                        MediaScannerConnection.scanFile(
                            Utils.getApp(), arrayOf(
                                filePath
                            ), null, null
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns a content URI string for the path, searching Downloads first and then Images. Before
     * Q, or when neither collection has a matching row, the input path comes back unchanged,
     * including null.
     */
    fun getMediaUri(context: Context, filePath: String?): String? {
        var result = filePath
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var cursor: Cursor? = null
            try {
                val collection: Uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                val selection = MediaStore.Images.Media.DATA + "=?"
                val selectionArgs = arrayOf(filePath)
                val projection = arrayOf(MediaStore.Images.Media._ID)
                cursor = context.contentResolver.query(
                    collection,
                    projection,
                    selection,
                    selectionArgs,
                    null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    val id = cursor.getLong(0)
                    val uri = ContentUris.withAppendedId(collection, id)
                    result = uri.toString()
                } else {
                    // Closes the first cursor before the variable is reassigned. The finally block
                    // only sees the second cursor, so skipping this close would leave the first
                    // one open.
                    cursor?.close()
                    val collectionImages: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    val selectionImages = MediaStore.Images.Media.DATA + "=?"
                    val selectionArgsImages = arrayOf(filePath)
                    val projectionImages: Array<String> =
                        arrayOf<String>(MediaStore.Images.Media._ID)
                    cursor = context.contentResolver.query(
                        collectionImages,
                        projectionImages,
                        selectionImages,
                        selectionArgsImages,
                        null
                    )
                    if (cursor != null && cursor.moveToFirst()) {
                        val id = cursor.getLong(0)
                        val uri = ContentUris.withAppendedId(collectionImages, id)
                        result = uri.toString()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
        return result
    }

    /**
     * Matches on the end of a MIME type, so "application/octet-stream" also counts as video; audio
     * types such as "audio/mpeg" (mp3) or "audio/m4a" do not.
     */
    fun isVideoMimeType(type: String): Boolean {
        // The "audio/" guard matters because "audio/mp4" ends with "mp4"; it is rejected, while
        // "video/mp4" is accepted.
        return !TextUtils.isEmpty(type) && !type.startsWith("audio/") && (type.endsWith("mp4") || type.endsWith("rmvb")
                || type.endsWith("mpg4") || type.endsWith("m4u") || type.endsWith("m4v")
                || type.endsWith("mpeg")|| type.endsWith("m3u")|| type.endsWith("m3u8")|| type.endsWith("m4a")
                || type.endsWith("mp2t")|| type.endsWith("mpe")|| type.endsWith("octet-stream"))
    }


    fun checkSuffix(suffix: String) {}

    /**
     * Takes seconds. For example, 45 gives "00:45", 125 gives "02:05" and 3725 gives "01:02:05".
     * Zero or negative values give "00:00". Hours are padded to two digits but not capped.
     */
    fun formatSeconds(duration: Long): String? {
        var time: String? = null
        if (duration <= 0) {
            time = "00:00"
        } else if (duration < 60) {
            time = String.format(Locale.getDefault(), "00:%02d", duration % 60)
        } else if (duration < 3600) {
            time = String.format(
                Locale.getDefault(),
                "%02d:%02d", duration / 60, duration % 60
            )
        } else {
            time = String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d", duration / 3600, (duration % 3600) / 60, duration % 60
            )
        }
        return time
    }

    /**
     * Takes seconds as Int. For example, 3725 sets hours=1 and secondsPastHour=125, then minute=2
     * and second=5. Values of 3600 or less use only the minute/second branch.
     */
    fun formatClock(mCurrent: Int): String {
        val secondsPastHour = mCurrent % 3600
        var second: Int
        var minute: Int
        var hours = 0
        if (mCurrent > 3600) {
            hours = mCurrent / 3600
            if (secondsPastHour != 0) {
                if (secondsPastHour > 60) {
                    minute = secondsPastHour / 60
                    second = secondsPastHour % 60
                    if (second == 0) {
                        second = 0
                    }
                } else {
                    minute = 0
                    second = secondsPastHour
                }
            } else {
                minute = 0
                second = 0
            }
        } else {
            minute = mCurrent / 60
            second = mCurrent % 60
            if (second == 0) {
                second = 0
            }
        }
        // Built by concatenation: each part below 10 gets a leading "0", and the hour part is left
        // out when hours is 0. For example, 125 gives "02:05", and 3725 gives "01:02:05".
        return if (hours == 0) (if (minute < 10) "0" + minute else minute).toString() + ':'.toString() + if (second < 10) "0$second" else second
        else (if (hours < 10) "0" + hours else hours).toString() + ':'.toString() + (if (minute < 10) "0" + minute else minute) + ':'.toString() + if (second < 10) "0$second" else second
    }

    fun formatFileSize(size: Long): String {
        // Delegates to the Long extension imported from app.common.ext, so the output format is
        // defined there.
        return size.formatFileSize()
    }

    /**
     * Needs the dot and is case-sensitive, so "clip.MP4" is false. ".m4a" counts here, and it is
     * also in isAudio's exact list.
     */
    fun isVideo(name: String): Boolean {
        return !TextUtils.isEmpty(name) && (name.endsWith(".mp4") || name.endsWith(".rmvb")
                || name.endsWith(".mpg4") || name.endsWith(".m4u") || name.endsWith(".m4v")
                || name.endsWith(".mpeg")|| name.endsWith(".m3u")|| name.endsWith(".m3u8")|| name.endsWith(".m4a")
                || name.endsWith(".mp2t")|| name.endsWith(".mpe"))
    }

    fun isAudio(name: String): Boolean {
        // Exact matches take a bare extension, endsWith takes full names; ".flac" and ".ape" are
        // listed in both cases.
        return name == ".mp3" || name == ".wma" || name == ".wav"|| name == ".FLAC"|| name == ".APE"|| name == ".mpga"
                || name == ".aac" || name == ".flac" || name == ".ape"
                || name == "audio" || name == ".m4a"
                || name.endsWith("mp3") || name.endsWith("wma") || name.endsWith("wav")|| name.endsWith("FLAC")|| name.endsWith("APE")|| name.endsWith("mpga")
    }

    /**
     * Case-sensitive: "photo.JPG" is false.
     */
    fun isImage(name: String): Boolean {
        // Any name ending in "jpeg" matches even without a dot.
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif")
                || name.endsWith(".png") || name.endsWith(".webp")
                || name.endsWith(".bmp") || name.endsWith("jpeg")
    }

    fun isGif(name: String): Boolean {
        // Exact comparison, so "a.gif" is false even though isImage accepts it.
        return name == ".gif"
    }

    fun isPicture(name: String): Boolean {
        // Exact-extension counterpart of isImage. Only the trailing "jpeg" check also accepts full
        // names.
        return name == ".jpg" || name == ".jpeg" || name == ".gif"
                || name == ".png" || name == ".webp" || name == ".bmp"
                || name.endsWith("jpeg")
    }


    fun isWebPage(name: String): Boolean {
        // Any name ending in one of these suffixes matches, whether a file name or a host name;
        // for example, both "index.html" and "example.net" give true.
        val webSuffixs = listOf(".net", ".html", ".htm", ".php", ".asp", ".aspx", ".jsp", ".css", ".js", ".xml")
        for (suffix in webSuffixs) {
            if (name.endsWith(suffix)) {
                return true
            }
        }
        return false
    }

    fun isDocument(name: String): Boolean {
        // Accepts exactly the union of what isTxt, isWord, isPdf, isPpt and isExcel accept.
        return name == ".doc" || name == ".docx" || name == ".pdf"
                || name == ".xls" || name == ".xlsx" || name == ".ppt" || name == ".pptx"
                || name == ".txt"
    }

    fun isTxt(name: String): Boolean {
        return name == ".txt"
    }

    fun isWord(name: String): Boolean {
        return name == ".doc" || name == ".docx"
    }

    fun isPdf(name: String): Boolean {
        return name == ".pdf"
    }

    fun isPpt(name: String): Boolean {
        return name == ".ppt" || name == ".pptx"
    }

    fun isExcel(name: String): Boolean {
        return name == ".xls" || name == ".xlsx"
    }

    fun isArchive(name: String): Boolean {
        // Exact dotted extensions only; isZip accepts just the first of these.
        return name == ".zip" || name == ".rar" || name == ".7z"
    }

    fun isZip(name: String): Boolean {
        return name == ".zip"
    }

    fun isApk(name: String): Boolean {
        // The endsWith check already covers the exact case, so both ".apk" and "app.apk" give
        // true.
        return name == ".apk" || name.endsWith(".apk")
    }

    fun isEpub(name: String): Boolean {
        return name == ".epub"
    }

    fun isMp4(name: String): Boolean {
        // Despite the name, ".rmvb" and ".mpg4" also count.
        return name == ".mp4" || name == ".rmvb" || name == ".mpg4"
    }

    fun isM3u(name: String): Boolean {
        // Accepts the extension with or without its leading dot.
        return name == ".m3u8" || name == ".m3u" || name == "m3u8" || name == "m3u"
    }


    fun isVideoAny(name: String): Boolean {
        // The widest video test: endsWith without a dot accepts full names, bare extensions and
        // dotted ones. For example, "clip.mp4", "mp4" and ".m4v" are all true, and so is anything
        // ending in "mpga". Unlike isVideo, "m4a" is not matched.
        return name == "mp4" || name == ".mp4" || name == ".rmvb" || name == ".mpg4" || name == ".m4u" ||
                name == ".m4v" || name == ".mpeg" || name == ".m3u" || name == ".m3u8" || name == ".mpe" || name == ".mpga" ||
                name.endsWith("mp4") || name.endsWith("rmvb") || name.endsWith("mpg4") || name.endsWith("m4u") ||
                name.endsWith("m4v") || name.endsWith("mpeg") || name.endsWith("m3u") || name.endsWith("m3u8") || name.endsWith(
            "mpe"
        ) || name.endsWith("mpga")
    }

    // Loads the launcher icon of an APK file that is not installed
    fun getApkIcon(context: Context, apkPath: String): Drawable? {
        val packageManager: PackageManager = context.packageManager
        // Parses the archive without installing it and yields null when the file cannot be parsed,
        // in which case null is returned.
        val packageInfo: PackageInfo? = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES)
        var drawable: Drawable? = null
        if (packageInfo != null) {
            val applicationInfo: ApplicationInfo? = packageInfo.applicationInfo
            if (applicationInfo != null) {
                // Pointing sourceDir and publicSourceDir at the archive makes loadIcon read
                // resources from that file. The parsed info has no installed location of its own.
                applicationInfo.sourceDir = apkPath
            }
            if (applicationInfo != null) {
                applicationInfo.publicSourceDir = apkPath
            }
            if (applicationInfo != null) {
                try {
                    // An OutOfMemoryError while decoding a large icon is caught, and drawable
                    // stays null.
                    drawable = applicationInfo.loadIcon(packageManager)
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                }
            }
        }
        return drawable
    }

}
