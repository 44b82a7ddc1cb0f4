/*
 * Copies an input stream to an output stream in fixed-size chunks and reports the running total to
 * an optional callback, which may stop the copy early. copyStreamWithProgress drives the loop and
 * asks shouldContinue after each write whether to abort, and copyStream calls it with the default
 * buffer. Neither method closes the streams; callers can release them with closeQuietly.
 */
package com.fennevik.browser.utils

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object IOUtil {

    interface ProgressCallback {
        fun onProgress(bytesRead: Int, total: Int): Boolean
    }

    const val BUFFER_SIZE = 32 * 1024

    /**
     * Once copied*100/total reaches this value, an abort is refused. With total 512000 and copied
     * 384000, the result is 75, so the copy keeps going even if the callback returns false.
     */
    const val PROGRESS_THRESHOLD_PERCENT = 75

    const val DEFAULT_AVAILABLE_BYTES = 500 * 1024

    /**
     * 从 [InputStream] 中读取字节并写入到 [OutputStream] 。
     *
     * @param input [InputStream]
     * @param output [OutputStream]
     * @param callback 进度回调
     * @return true 成功，false 失败
     */
    @Throws(IOException::class)
    fun copyStream(
        input: InputStream, output: OutputStream, callback: ProgressCallback?
    ): Boolean {
        return copyStreamWithProgress(input, output, callback)
    }

    /**
     * 在不抛错异常的情况下关闭可关闭项 [Closeable] 。
     *
     * @param closeable [Closeable]
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable == null) {
            return
        }
        try {
            closeable.close()
        } catch (ignore: IOException) {
            ignore.printStackTrace()
        }
    }

    // 返回 true 时中断：回调返回 false 且进度未达到阈值
    fun shouldContinue(
        callback: ProgressCallback?, copied: Int, total: Int
    ): Boolean {
        // The callback runs on every check, even when the threshold lets the copy continue. A null
        // callback never aborts, and total must be nonzero, which copyStreamWithProgress ensures.
        return callback != null && !callback.onProgress(
            copied, total
        ) && copied * 100 / total < PROGRESS_THRESHOLD_PERCENT
    }

    @Throws(IOException::class)
    fun copyStreamWithProgress(
        input: InputStream, output: OutputStream, callback: ProgressCallback?,
        bufferSize: Int = BUFFER_SIZE
    ): Boolean {
        // available() is only an estimate, so the reported percentage can pass 100; a zero or
        // negative estimate falls back to DEFAULT_AVAILABLE_BYTES.
        var available = input.available()
        if (available <= 0) {
            available = DEFAULT_AVAILABLE_BYTES
        }
        val buffer = ByteArray(bufferSize)
        if (shouldContinue(callback, 0, available)) {
            return false
        }
        var bytesRead: Int
        var bytesCopied = 0
        while (input.read(buffer, 0, bufferSize).also { bytesRead = it } != -1) {
            output.write(buffer, 0, bytesRead)
            bytesCopied += bytesRead
            if (shouldContinue(callback, bytesCopied, available)) {
                return false
            }
        }
        output.flush()
        return true
    }
}
