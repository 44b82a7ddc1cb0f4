/*
 * Turns bitmaps into PNG bytes and writes them to disk, and can snapshot a View into a bitmap.
 * Saving runs saveWebIcon, bitmap2FileCache, saveBitmap, then bitmap2Byte, which shrinks the image
 * to fit within 600 pixels, and finally writeBytesToFile, which creates any missing folders and
 * the file before writing.
 */
package com.fs.xdm.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import com.fs.base_lib.config.AppConfig
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL

object BitmapUtils {
    /**
     * Returns true only when the whole write finishes without an exception; any failure, such as
     * an unwritable folder, is printed and gives false. An existing file is truncated and
     * overwritten.
     */
    fun writeBytesToFile(byteSource: ByteArray, targetPath: String?): Boolean {
        var fileOutputStream: FileOutputStream? = null
        var outPutStream: OutputStream? = null
        try {
            val outFile = File(targetPath)
            if (!outFile.parentFile.exists()) {
                outFile.parentFile.mkdirs()
            }
            if (!outFile.exists()) {
                outFile.createNewFile()
            }
            fileOutputStream = FileOutputStream(outFile)
            outPutStream = BufferedOutputStream(fileOutputStream)
            outPutStream.write(byteSource)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            // The buffered stream is closed first, so its buffered bytes reach the file stream
            // before that stream is closed.
            outPutStream?.close()
            fileOutputStream?.close()
        }
        return true
    }

    fun bitmap2Byte(bitmap: Bitmap): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val max = 600.0f
        // Only scale down, so that neither side exceeds max
        val p = Math.min(1.0f, Math.min(max / bitmap.width, max / bitmap.height))
        // For 1200x800, p = min(1, min(0.5, 0.75)) = 0.5, giving 600x400; a 300x200 bitmap gets p
        // = 1 and keeps its size.
        val matrix = Matrix()
        matrix.postScale(p, p)
        val scaledBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 70, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }

    fun bitmap2FileCache(bitmap: Bitmap?, filePath: String): String {
        val file = File(filePath)
        saveBitmap(bitmap, file.absolutePath)
        return file.absolutePath
    }

    /**
     * Returns null when view is null or yields no drawing cache; the result is made from the cache
     * before the cache is disabled and destroyed.
     */
    fun captureView(view: View?): Bitmap? {
        view?.setDrawingCacheEnabled(true)
        view?.buildDrawingCache()
        val bmp = view?.drawingCache
        var bitmap: Bitmap? = null
        if (view != null && bmp != null) {
            bitmap = Bitmap.createBitmap(bmp)
        }
        view?.setDrawingCacheEnabled(false)
        view?.destroyDrawingCache()
        return bitmap
    }

    fun saveBitmap(bp: Bitmap?, filePath: String): Boolean {
        return if (bp == null) {
            false
        } else writeBytesToFile(bitmap2Byte(bp), filePath)
    }

    fun saveWebIcon(mBitmap: Bitmap?, url: String?) {
        val browserIconFolder =
            File(AppConfig.getBrowserVideDownloadFile().absolutePath, "icons")
        if (!browserIconFolder.exists()) {
            browserIconFolder.mkdir()
        }
        var hostName: String? = null
        hostName = try {
            // A null or malformed url makes URL throw, so the current time in milliseconds names
            // the icon file instead of a host.
            URL(url).host
        } catch (e: Exception) {
            System.currentTimeMillis().toString()
        }
        val iconFile = File(browserIconFolder, "$hostName.png")
        if (!iconFile.exists()) {
            bitmap2FileCache(mBitmap, iconFile.absolutePath)
        }
    }
}
