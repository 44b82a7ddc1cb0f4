/*
 * Fills a download task's file type, pixel size and video duration from its local file, and passes
 * paths on to the media scanner. updateMediaInfo picks the reader by the content resolver's MIME
 * type, using getImageSize for images and readVideoMetadata for videos, and skips work already
 * done. fillTsResolution reads the size from another path on an IO coroutine.
 */
package com.quatelin.download.core.manager

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.libbase.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

object MediaUtil {
    fun getImageSize(imagePath: String): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        // Only the header is decoded, so no bitmap is allocated. When the file can't be decoded,
        // the out fields stay at -1.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        val width = options.outWidth
        val height = options.outHeight
        return Pair(width, height)
    }

    fun readVideoMetadata(task: CustomDownLoadTask) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(task.localPath)
            // 读取时长 (ms)
            val durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A missing key gives 0. A non-numeric value throws and is caught below before any
            // task field is written.
            val duration = durationString?.toLong() ?: 0L

            // 读取宽度
            val widthString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val width = widthString?.toInt() ?: 0

            // 读取高度
            val heightString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val height = heightString?.toInt() ?: 0

            // Only fields still at or below zero are filled. Duration is converted from
            // milliseconds to whole seconds, e.g. 125400 ms becomes 125.
            if (task.videoDuration <= 0) task.videoDuration = duration / 1000
            if (task.widthPx <= 0) task.widthPx = width
            if (task.heightPx <= 0) task.heightPx = height
            task.fileType = "video"

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            kotlin.runCatching {
                retriever.release()
            }
        }
    }

    fun addToMediaScanQueue(path: String) {
        ScanMediaUtil.queueMediaScan(path)
    }

    fun getMimeType(context: Context, uri: Uri): String? {
        return context.contentResolver.getType(uri)
    }

    fun updateMediaInfo(task: CustomDownLoadTask) {
        if (!FileUtils.isFile(task.localPath)) {
            return
        }
        runCatching {
            val uri = UriUtils.file2Uri(File(task.localPath))
            uri ?: return@runCatching
            val mimeType = getMimeType(Utils.getApp(), uri)
            // Branches are tried in order. A MIME type that is neither image nor video sets
            // fileType only if it is still empty, and uses an empty string when the resolver
            // returns null.
            when {
                isImageMimeType(mimeType) -> {
                    if (task.widthPx != 0 && task.heightPx != 0) {
                        return@runCatching
                    }
                    val imageSize = getImageSize(task.localPath)
                    task.widthPx = imageSize.first
                    task.heightPx = imageSize.second
                    task.fileType = "image"
                }

                isVideoMimeType(mimeType) -> {
                    if (task.widthPx != 0 && task.heightPx != 0 && task.videoDuration > 0L) {
                        return@runCatching
                    }
                    readVideoMetadata(task)
                }
                task.fileType.isEmpty() -> {
                    task.fileType = mimeType ?: ""
                }
            }
            // This is not reached when a branch returns early, and any exception in the block is
            // swallowed by runCatching.
            LogUtils.wTag("MediaUtil","视频或图片宽高: ${task.fileType} ${task.widthPx} ${task.heightPx} ${task.videoDuration}")
        }
    }

    fun isVideoMimeType(mimeType: String?): Boolean {
        return mimeType?.contains("video") == true
    }

    fun isImageMimeType(mimeType: String?): Boolean {
        return mimeType?.contains("image") == true
    }

    fun fillTsResolution(parentTask: CustomDownLoadTask, tsPath: String) {
        // This is checked on the caller's thread before launching. Metadata is read on the IO
        // dispatcher, and both fields are overwritten from there, even with 0 when a key is
        // missing.
        if (parentTask.widthPx != 0 && parentTask.heightPx != 0) return
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(tsPath)
                val w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                val h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                parentTask.widthPx = w
                parentTask.heightPx = h
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                kotlin.runCatching { retriever.release() }
            }
        }
    }
}
