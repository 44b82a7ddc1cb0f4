/*
 * Gathers download locations and tuning constants. Finished videos go under the public Downloads
 * folder in a subfolder named after the app. The app name and that folder are each computed lazily
 * on first use. Per-task working folders live in internal storage under
 * filesDir/m3u8_video_download. maxRunningCount chooses how many segments to fetch in parallel
 * from the source page's host.
 */
package download2

import android.net.Uri
import android.os.Environment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.quatelin.libresource.R
import download.DownloadUtils
import java.io.File

object DownloadStorage {
    const val failPlaylistName = "0__change_fail.m3u8"
    const val successPlaylistName = "0__change_success.m3u8"
    const val tsRecordFileName = "ts_record.json"
    fun loadAppName(): String {
        return Utils.getApp().getString(R.string.app_name)
    }
    /**
     * The default lazy is synchronized, so the string resource is read once even if several
     * threads ask at the same time.
     */
    private val appNameLazy = lazy(::loadAppName)

    fun createDownloadDir(): File {
        val base = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            getCachedAppName()
        )
        // The mkdirs result is ignored, so the File is returned even if the folder could not be
        // created.
        base.mkdirs()
        return base
    }

    fun getCachedAppName(): String = appNameLazy.value

    // ts segments fetched at once for a source page: 1 when its host contains one of allowedHosts, 3 otherwise
    fun maxRunningCount(rawurl: String?): Int {
        return try {
            val host = rawurl?.let { Uri.parse(it)?.host }
            val allowed = allowedHosts.firstOrNull { !host.isNullOrEmpty() && host.contains(it) }
            if (allowed != null) 1 else 3
        } catch (_: Throwable) {
            3
        }
    }
    private val downloadDirLazy = lazy(::createDownloadDir)
    private val allowedHosts = arrayOf("123moviesfree.net")
    fun getDownloadDir(): File = downloadDirLazy.value

    // a task's folder path below the download directory
    fun getFolderFile(folderPaths: String): File = File(getDownloadDir(), folderPaths)

    // the folder id of tasks that sit directly in the download directory (CustomDownLoadTask.getFolderId(1))
    fun getDefaultFolderId(): String = AppUtils.getAppName()

    fun getVideoFile(fileName: String? = null): File {
        val baseDir = getDownloadDir()
        // A null or blank name returns the download directory itself. Otherwise the sanitized name
        // is resolved inside it.
        return fileName?.takeIf { it.isNotBlank() }?.let { File(baseDir, DownloadUtils.sanitizeFileName(it)) } ?: baseDir
    }

    fun getTaskDir(fileName: String): File {
        // Uses the strict sanitizer and calls mkdirs on every call.
        return File(File(Utils.getApp().filesDir,"m3u8_video_download"), DownloadUtils.sanitizeFileNameStrict(fileName)).apply {
            mkdirs()
        }
    }

    /**
     * 500 × 1024 × 1024 = 524,288,000 bytes.
     */
    const val maxCacheBytes = 500L * 1024 * 1024
    const val progressIntervalMillis = 3_000
    const val retryDelayMillis = 1_000
    const val sampleIntervalMillis = 1_000
    const val maxRetryCount = 3
    const val maxConcurrentTasks = 3
    const val segmentBatchSize = 100
    const val parallelSegmentCount = 100
}
