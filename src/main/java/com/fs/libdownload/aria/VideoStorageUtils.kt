/*
 * Manages two video folders, a cache folder under the app's external files directory and a
 * download folder under the public Downloads directory, and each can be cleared. It also counts
 * the size of a file or folder recursively. Both clear methods check that Utils.getApp returns an
 * application before they touch disk.
 */
package com.fs.libdownload.aria

import android.app.Application
import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.IOException

/**
 *描述 : 缓存管理
 */
object VideoStorageUtils {
    /**
     * 清除缓存文件
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    fun clearVideoCacheDir() {
        if (Utils.getApp() != null) {
            FileUtils.delete(getCacheDir(Utils.getApp()))
        }
    }

    /**
     * 清除文件下载目录
     *
     * @return 是否删除成功
     * @throws IOException
     */
    @Throws(IOException::class)
    fun clearVideoDownloadDir(): Boolean {
        // Returns false without touching disk when no application is available, and otherwise
        // returns the result of the delete.
        return if (Utils.getApp() != null) {
            FileUtils.delete(videoDownloadDir)
        } else {
            false
        }
    }

    /**
     * 统计文件总大小
     *
     * @param file 文件或文件夹
     * @return 总字节数
     */
    fun countTotalSize(file: File): Long {
        var totalSize: Long = 0
        // Recurses into each child, so a folder's size is the sum of all file lengths beneath it.
        // For example, files of 10 and 20 bytes in a subfolder give 30.
        if (file.isDirectory) {
            val files = file.listFiles()
            for (file1 in files) {
                totalSize += countTotalSize(file1)
            }
        } else {
            totalSize += file.length()
        }
        return totalSize
    }

    fun getCacheDir(context:Context):File{
        return File(context.getExternalFilesDir("Video"), "Cache")
    }
    /**
     * 获取视频下载文件夹路径
     *
     * @return 创建失败时返回null
     * @throws IOException
     */

    @get:Throws(IOException::class)
    val videoDownloadDir: File?
        get() {
            try {
                // Any exception while resolving or creating Downloads/XDM is caught and reported
                // as null.
                val cacheDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "XDM")
                return if (FileUtils.createOrExistsDir(cacheDir)) {
                    cacheDir
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
}
