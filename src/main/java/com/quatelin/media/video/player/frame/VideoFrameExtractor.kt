/*
 * Keeps one MediaMetadataRetriever for the media being played, so preview frames can be read at
 * any position. prepare must run before extractFrame, and each prepare first releases the previous
 * retriever. All three methods are synchronized on the object, so a frame read never overlaps a
 * swap or a release.
 */
package com.quatelin.media.video.player.frame

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.source.MediaSource
import com.quatelin.libbase.base.BaseApplication

/**
 * 预览帧提取：从当前播放的媒体取指定位置的画面。
 */
object VideoFrameExtractor {

    private var retriever: MediaMetadataRetriever? = null

    /** Opens the media of [mediaSource] for frame reads; the media opened before is closed. */
    @OptIn(markerClass = [UnstableApi::class])
    @Synchronized
    fun prepare(mediaSource: MediaSource) {
        release()
        // A media item without a local URI leaves nothing open, so later reads return null.
        val uri = mediaSource.mediaItem.localConfiguration?.uri ?: return
        retriever = MediaMetadataRetriever().also { r ->
            runCatching {
                // Chooses the data source by scheme. http and https are opened by URL with empty
                // headers. A scheme-less URI or a file URI is opened by path. Any other scheme
                // goes through the application context.
                when (uri.scheme) {
                    "http", "https" -> r.setDataSource(uri.toString(), HashMap())
                    null, "file" -> r.setDataSource(uri.path)
                    else -> r.setDataSource(BaseApplication.instance, uri)
                }
            }.onFailure { release() }
        }
    }

    /** The frame at [positionMs], the nearest key frame; null when nothing is open or it fails. */
    @Synchronized
    fun extractFrame(positionMs: Long): Bitmap? = runCatching {
        // The position is converted from milliseconds to microseconds; for example, 1500 ms
        // becomes 1,500,000. Any exception becomes null through getOrNull.
        retriever?.getFrameAtTime(positionMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
    }.getOrNull()

    @Synchronized
    fun release() {
        // Errors while releasing are swallowed, and the field is cleared either way.
        runCatching { retriever?.release() }
        retriever = null
    }
}
