/*
 * Reports a downloaded item's media duration and size back through a callback. For video and audio
 * files, it first asks Android's MediaScannerConnection to index them so they appear in the system
 * gallery. Callers use the single lazily built instance. For scanned files the callback runs only
 * after the scan completes, reading duration and size from the file via MediaFileUtil. For other
 * items it is called at once.
 */
package com.fs.libdownload.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.OnScanCompletedListener
import android.net.Uri
import android.text.TextUtils

import com.blankj.utilcode.util.FileUtils
import com.fs.base_lib.utils.MediaFileUtil
import com.blankj.utilcode.util.Utils
import com.fs.base_lib.utils.VideoTypeUtils
import com.fs.room.entry.XdmDownLoadBean

class NotifySysAlbumUtils {
    val tag = "NotifySysAlbumUtils"

    companion object {
        val instance: NotifySysAlbumUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NotifySysAlbumUtils()
        }
    }

    /**
     * The path and uri from the scanner are ignored, and block is skipped when entity.filePath is
     * empty.
     */
    private fun onScanVideoFile(
        entity: XdmDownLoadBean,
        block: (videoDuration: Long, videoSize: Long) -> Unit,
        path: String?,
        uri: Uri?
    ) {
        if (!TextUtils.isEmpty(entity.filePath)) {
            val videoDuration = MediaFileUtil.getLocalVideoDuration(entity.filePath)
            val videoSize = MediaFileUtil.getVideoFileSize(entity.filePath)
            block(videoDuration, videoSize)
        }
    }

    private fun onScanM3u8File(
        entity: XdmDownLoadBean?,
        block: (videoDuration: Long, videoSize: Long) -> Unit,
        path: String?,
        uri: Uri?
    ) {
        // Unlike onScanVideoFile, block is called even when filePath is null or empty, with
        // whatever MediaFileUtil returns.
        val videoDuration = MediaFileUtil.getLocalVideoDuration(entity?.filePath)
        val videoSize = MediaFileUtil.getVideoFileSize(entity?.filePath)
        block(videoDuration, videoSize)
    }

    private fun onScanFinished(path: String?, uri: Uri?) {
    }

    fun notifyAlbum(
        entity: XdmDownLoadBean,
        block: (videoDuration: Long, videoSize: Long) -> Unit
    ) {
        // There are three outcomes. A non-m3u8 video or audio file with no known duration and a
        // non-empty path is scanned. An image reports its file size with zero duration. Anything
        // else reports zero duration with currentProgress as the size. A scannable item whose file
        // does not exist gets no callback at all.
        val isVideoType =
            VideoTypeUtils.isVideo(entity.mineType) || VideoTypeUtils.isMusic(entity.mineType)
        if (isVideoType && !VideoTypeUtils.isM3u8(entity.mineType) && entity.videoDuration <= 0 && !TextUtils.isEmpty(
                entity.filePath
            )
        ) {
            if (FileUtils.isFileExists(entity.filePath)) {
                //扫描下载的视频文件  方便系统相册展示
                MediaScannerConnection.scanFile(
                    Utils.getApp(),
                    arrayOf(entity.filePath),
                    null,
                    OnScanCompletedListener { path: String?, uri: Uri? ->
                        onScanVideoFile(
                            entity,
                            block,
                            path,
                            uri
                        )
                    })
            }
        } else if(entity.isImageType){
            block(0, MediaFileUtil.getVideoFileSize(entity.filePath))
        }else{
            block(0,entity.currentProgress)
        }
    }

    fun notifyAlbumM3u8(entity: XdmDownLoadBean?, block: (videoDuration: Long, videoSize: Long) -> Unit) {
        // Scans whatever path the entity has, without checking its type or whether the file
        // exists. A null entity or filePath does nothing, and block is not called.
        entity?.filePath?.let {
            MediaScannerConnection.scanFile(
                Utils.getApp(),
                arrayOf(it),
                null,
                OnScanCompletedListener { path: String?, uri: Uri? ->
                    onScanM3u8File(
                        entity,
                        block,
                        path,
                        uri
                    )
                })
        }
    }

    /**
     * Scans a single path only to refresh the media index; the completion callback does nothing.
     */
    fun refreshMediaStore(context: Context, filePath: String) {
        MediaScannerConnection.scanFile(
            context,
            arrayOf(filePath),
            null,
            OnScanCompletedListener { path: String?, uri: Uri? ->
                onScanFinished(path, uri)
            })
    }
}
