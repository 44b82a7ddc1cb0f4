/*
 * Provides a 50 MB OkHttp disk cache kept under the app's external files directory. getCache asks
 * getPath for the folder, which joins the external data directory, APP_FOLDER and CACHE_OK_HTTP
 * and creates the folder if it is missing. Any failure along the way yields null, so callers can
 * run without a cache.
 */
package com.fs.net.configure

import com.blankj.utilcode.util.Utils
import com.fs.net.APP_FOLDER
import com.fs.net.CACHE_OK_HTTP
import java.io.File
import okhttp3.Cache

object HttpCache {

    private const val HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 50 * 1024 * 1024
    private fun getPath(appFolder: String, cacheFolder: String): String? {
        return try {
            val sdPath: String? = getSDPath()
            val fullPath: String =
                StringBuffer().append(sdPath).append(File.separator).append(appFolder)
                    .append(File.separator).append(cacheFolder).toString()
            val file = File(fullPath)
            if (!file.exists()) {
                file.mkdirs()
            } else {
                file.absoluteFile
            }
            fullPath
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private fun getSDPath(): String? {
        return try {
            // getExternalFilesDir returns null when shared storage is unavailable, and then this
            // method returns null.
            val file = Utils.getApp().getExternalFilesDir("data")
            if (file != null && file.exists().not()) {
                file.mkdir()
            }
            file?.path
        } catch (e: Throwable) {
            e.printStackTrace()
            null

        }
    }

    fun getCache(): Cache? {
        // No cache is returned when the directory path could not be built.
        val fullPath: String = getPath(APP_FOLDER, CACHE_OK_HTTP) ?: return null
        val httpCacheDirectory = File(fullPath)
        return Cache(
            httpCacheDirectory,
            HTTP_RESPONSE_DISK_CACHE_MAX_SIZE.toLong()
        )
    }
}
