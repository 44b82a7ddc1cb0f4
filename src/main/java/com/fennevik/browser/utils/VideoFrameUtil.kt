/*
 * Extracts one representative frame from a network video, scales it, saves it as a JPEG in an
 * app-private cache folder and reports the saved path through a callback. getVideoFrame answers at
 * once on the caller's thread when the URL is not a network URL or a cached file already exists.
 * Otherwise it records the cache key in pendingUrls so repeat requests for the same key return
 * silently. It then runs the extraction on the IO dispatcher, with at most three extractions
 * running at once. The callback's flag is false for these immediate answers and true for results
 * from the background work.
 */
package com.fennevik.browser.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.webkit.URLUtil
import app.common.ext.md5
import app.net.glide.CacheKeyGlideUrl
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.quatelin.libbase.dialog.LoadingDialogs
import java.io.File
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

object VideoFrameUtil {

    const val TAG = "VideoFrameUtil"

    val pendingUrls: CopyOnWriteArraySet<String> by lazy {
        CopyOnWriteArraySet()
    }

    /**
     * Limits concurrent MediaMetadataRetriever work to three; further requests suspend until a
     * permit frees.
     */
    private val semaphore = Semaphore(3)

    /**
     * The md5 of the key gives each cache key one fixed file name; the folder is recreated on
     * every call if it was deleted.
     */
    fun getCacheFile(cacheKey: String): File {
        val cacheDir = File(Utils.getApp().filesDir, "video_frame_cache")
        cacheDir.mkdirs()
        val fileName = cacheKey.md5()
        return File(cacheDir, fileName)
    }

    /**
     * 格式化秒数为 00:00:00 格式
     */
    fun formatDuration(seconds: Long): String {
        // For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds, formatted as "01:02:05";
        // hours never wrap, so 90000 becomes "25:00:00".
        val secs = seconds % 60
        val minutes = (seconds / 60) % 60
        val hours = seconds / 3600
        val mFormatter = Formatter(StringBuilder(), Locale.getDefault())
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, secs).toString()
    }

    /**
     * 获取视频某一帧
     * @param loadingDialogs LoadingDialogs的实例，提供用于异步请求的协程作用域。
     * @param videoUrl 视频地址
     * @param headers 请求头，其中的 Range 会被去掉
     * @param callback 回调 (封面路径, 视频地址, 标志)，获取失败时封面路径为空字符串。
     */
    fun getVideoFrame(
        loadingDialogs: LoadingDialogs?,
        videoUrl: String,
        headers: Map<String, String>,
        callback: (String, String, Boolean) -> Unit,
    ) {
        // Every failure in the background path reports an empty path with flag true, switched to
        // the main thread.
        val onSaveFail: suspend (String) -> Unit = { reason ->
            LogUtils.wTag(TAG, "getVideoFrame onSaveFail: $reason")
            withContext(Dispatchers.Main) {
                callback.invoke("", videoUrl, true)
            }
        }
        // Non-network URLs fail synchronously with flag false, before any cache or dedup state is
        // touched.
        if (!URLUtil.isNetworkUrl(videoUrl)) {
            callback.invoke("", videoUrl, false)
            return
        }
        val cacheKey = CacheKeyGlideUrl.buildCacheKey(videoUrl)
        val file = getCacheFile(cacheKey)
        if (FileUtils.isFile(file)) {
            LogUtils.wTag(TAG, "getVideoFrame isFileExists: ${file.absoluteFile}")
            callback.invoke(file.absolutePath, videoUrl, false)
            return
        }
        // 同一视频正在处理时不再重复请求
        if (!pendingUrls.add(cacheKey)) return
        loadingDialogs?.lifecycleScope()?.launch(Dispatchers.IO) {
            semaphore.withPermit {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                    // Works on a copy, so the caller's map keeps its Range header; the match
                    // ignores case.
                    val modifyHeaders = headers.toMutableMap().apply {
                        entries.removeIf { it.key.equals("Range", true) }
                    }
                    mediaMetadataRetriever.setDataSource(videoUrl, modifyHeaders)
                    var bitmap: Bitmap?
                    val hasVideo =
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)
                    // A null or empty value here means the source has no video track.
                    if (hasVideo.isNullOrEmpty()) {
                        onSaveFail("Video Url has no Video")
                    } else {
                        // 时间为负时由系统选取代表帧
                        bitmap = mediaMetadataRetriever.getFrameAtTime(
                            -1,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                        )
                        when {
                            // A missing bitmap or one with a zero-sized side counts as a failure.
                            bitmap == null || bitmap.height <= 0 || bitmap.width <= 0 -> {
                                onSaveFail("bitmap not found")
                            }

                            // save returns false on failure, which routes to onSaveFail; its last
                            // argument recycles the bitmap it was given.
                            !ImageUtils.save(bitmap.run {
                                // 高度超过 320 时等比缩放到 320
                                if (bitmap.height > 320) {
                                    // A 1920x1080 frame gives a ratio of about 0.296 and a width
                                    // of 568, so the result is 568x320. compressByScale recycles
                                    // the original bitmap.
                                    val ratio: Float = 320f / bitmap.height
                                    val destWidth = (ratio * bitmap.width).toInt()
                                    ImageUtils.compressByScale(
                                        bitmap,
                                        destWidth,
                                        320,
                                        true //recycle
                                    )
                                } else {
                                    bitmap
                                }
                            },
                                file,
                                Bitmap.CompressFormat.JPEG,
                                50,
                                true
                            ) -> onSaveFail("Save bitmap error")

                            else -> {
                                LogUtils.eTag(TAG, "getVideoFrame saved: ${file.absoluteFile}")
                                withContext(Dispatchers.Main) {
                                    callback.invoke(file.absolutePath, videoUrl, true)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions, for example from setDataSource on an unreachable URL, report the
                    // message, or an empty reason when the exception has no message.
                    onSaveFail(e.message ?: "")
                } finally {
                    // Release runs even after exceptions, and any error it throws is swallowed so
                    // that it cannot escape the coroutine.
                    kotlin.runCatching {
                        mediaMetadataRetriever.release()
                    }
                }
            }
        }
    }

    /**
     * 清空去重缓存，允许重新请求帧。
     */
    fun clearPendingUrls() {
        // Allows keys that were already started to be requested again.
        pendingUrls.clear()
    }

}
