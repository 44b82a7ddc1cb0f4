/*
 * Gathers stateless helpers used around downloads. They cover M3U8 checks on a task's local
 * playlist, free-space queries on the download directory, and file-name building, cleaning and
 * truncation. They also classify exceptions for retry and network handling. The only shared state
 * is the pair of fields that caches the last disk-space result for checkFreeSpace. Most name
 * builders hash a URL plus an index, so they are repeatable for the same inputs. The playlist,
 * temp-suffix and unknown-name builders use a random UUID, so each call differs.
 */
package download

import android.net.Uri
import android.os.StatFs
import android.text.TextUtils
import app.common.ext.md5
import app.common.ext.md5Short
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.bean.CustomDownLoadTask
import com.liulishuo.okdownload.core.exception.ServerCanceledException
import java.io.EOFException
import java.io.File
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import java.util.regex.Pattern
import javax.net.ssl.SSLHandshakeException
import download2.DownloadStorage

/**
 * 下载工具类
 */
class DownloadUtils {

    companion object {


        /**
         * runCatching turns any exception, such as an IO failure while reading the playlist, into
         * false. A task passes only if its local playlist is readable and its first line starts
         * with "#EXTM3U".
         */
        fun isValidM3u8Task(task: CustomDownLoadTask):Boolean =
            runCatching {
                if (isM3u8Readable(task)) {
                    val file = File(task.originalM3U8FileLocalPath)
                    isM3u8File(file)
                } else false
            }.getOrDefault(false)


        fun isM3u8Readable(customDownLoadTask: CustomDownLoadTask): Boolean {
            val file = File(customDownLoadTask.originalM3U8FileLocalPath)
            // Needs both a regular file and read permission on it.
            return FileUtils.isFile(file) && file.canRead()
        }

        /**
         * The throttling state for checkFreeSpace lives in the companion, so every caller shares
         * it. hasFreeSpace never reads or writes it.
         */
        private var lastSpaceCheck = 0L
        /**
         * Starts true, so space counts as enough until the first real check says otherwise.
         */
        private var hasEnoughSpace = true // 避免频繁检查

        /**
         * Queries StatFs on every call, unlike checkFreeSpace. The comparison is strict, so equal
         * free and required bytes report false. Any exception returns true, so a failed query does
         * not stop a download.
         */
        fun hasFreeSpace(requiredBytes: Long): Boolean {
            try {
                val baseDir = DownloadStorage.getDownloadDir().absolutePath
                val stat = StatFs(baseDir)
                val availableBytes = stat.availableBlocksLong * stat.blockSizeLong
                LogUtils.eTag("baseDir",  DownloadHelper.formatSize(availableBytes.toDouble()))
                return availableBytes > requiredBytes
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }



        /**
         * A fresh StatFs query runs only if more than 3000 ms have passed since the last one.
         * Calls in between return the cached answer, which may have been computed for a different
         * requiredBytes. The timestamp is updated before the query, so a failing query also waits
         * 3 s and keeps the previous answer.
         */
        fun checkFreeSpace(requiredBytes: Long): Boolean {
            // 每 3 秒检查一次磁盘空间
            if (System.currentTimeMillis() - lastSpaceCheck > 3000) {
                lastSpaceCheck = System.currentTimeMillis()
                try {
                    val stat = StatFs(DownloadStorage.getDownloadDir().absolutePath)
                    val availableBytes = stat.availableBlocksLong * stat.blockSizeLong
                    hasEnoughSpace = availableBytes > requiredBytes
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return hasEnoughSpace
        }


        /**
         * Strips the listed characters, including both slashes, and then truncates the result
         * through validateFileName.
         */
        fun sanitizeFileName(fileName: String): String {
            // 移除文件名中不允许的字符
            val invalidChars = "[\\\\/:*?\"<>#$!@%^&|“”]".toRegex()
            return fileName.replace(invalidChars, "")
                .let { validateFileName(it) }
        }
        /**
         * Same as sanitizeFileName, except that '/' is not stripped, so path separators survive.
         */
        fun sanitizeFileNameStrict(fileName: String): String {
            // 移除文件名中不允许的字符
            val invalidChars = "[\\\\:*?\"<>#$!@%^&|“”]".toRegex()
            return fileName.replace(invalidChars, "")
                .let { validateFileName(it) }
        }

        /**
         * The map, ts and key names are built from the index plus a short hash of url+index. They
         * are the same for the same inputs, and the index keeps segments apart.
         */
        fun buildMapFileName(url: String, i: Int): String = "map_${i}_${(url + i).md5Short()}.mp4"

        /**
         * Unlike the segment builders, this name changes on every call, because hashUrl mixes in a
         * random UUID.
         */
        fun buildM3u8FileName(m3u8Url: String) = "0__${DownloadHelper.hashUrl(m3u8Url)}.m3u8"

        fun buildTsFileName(url: String, i: Int) =
            "_${i}_${(url + i).md5Short()}.ts"

        fun buildKeyFileName(url: String, i: Int) =
            "key_${i}_${(url + i).md5Short()}.key"

        /**
         * 验证文件名是否合法并截断过长的文件名
         */
        fun validateFileName(fileName: String): String {
            // The limit is measured in UTF-8 bytes, not characters.
            val maxBytes = 200
            val name = fileName
            val bytes = name.toByteArray(Charsets.UTF_8).size
            LogUtils.wTag("validateFileName", "validateFileName: $name")
            if (bytes <= maxBytes) return name
            // 分离文件扩展名
            val dotIndex = name.lastIndexOf('.')
            // A dot at index 0, as in a hidden name, or no dot at all means there is no extension
            // and the whole name is the base.
            val ext = if (dotIndex <= 0) "" else name.substring(dotIndex)
            var base = if (dotIndex <= 0) name else name.substring(0, dotIndex)

            var sb = StringBuilder(base)
            var bytesCount = 0
            var safeLength = 0
            // Keeps whole characters while the running byte total stays within 200. For example, a
            // dot-free name of 70 three-byte Chinese characters (210 bytes) is cut after 66
            // characters (198 bytes), because a 67th would make 201.
            for (i in 0 until sb.length) {
                val charBytes = sb[i].toString().toByteArray(Charsets.UTF_8).size
                if (bytesCount + charBytes > maxBytes) break
                bytesCount += charBytes
                safeLength = i + 1
            }
            base = sb.substring(0, safeLength)
            // The extension is appended untouched after the base has been cut.
            val finalName = if (ext.isEmpty()) base else "$base$ext"
            LogUtils.wTag("validateFileName", "validateFileName: $finalName")
            return finalName
        }


        /**
         * 从文件路径或URL中提取文件扩展名
         * @param fileName 文件名或路径
         * @return 文件扩展名（不含点号）
         */
        fun getFileExtension(fileName: String): String = fileName.substringAfterLast(".")

        /**
         * Uses the last path segment of the URL. A segment of length 0 or 1, a null path or a
         * parse exception falls back to a random short hash.
         */
        fun extractFileName(url: String): String = try {
            Uri.parse(url).path?.substringAfterLast("/")?.takeIf { it.length > 1 }
                ?: UUID.randomUUID().toString().md5Short()
        } catch (e: Exception) {
            UUID.randomUUID().toString().md5Short()
        }

        fun extractBaseUrl(url: String?): String {
            if (TextUtils.isEmpty(url)) return ""
            return try {
                val uri = Uri.parse(url)
                "${uri.scheme}://${uri.host}/"
            } catch (e: Exception) {
                ""
            }
        }


        /**
         * 获取用户代理
         */
        fun getUserAgent(): String {
            return "OkDownload/3.7.0"
        }

        fun filterPrintableAscii(value: String): String {
            // 仅保留制表符和可打印的 ASCII 字符
            val builder = StringBuilder()
            for (ch in value) {
                // Keeps tab and the characters 0x20 to 0x7E, so "a\nb" becomes "ab" and any
                // non-ASCII character is removed.
                if (ch == '\t' || (ch >= ' ' && ch < '\u007f')) {
                    builder.append(ch)
                }
            }
            return builder.toString()
        }

        fun generateTempSuffix(fileName: String): String {
            // Returns "." followed by the MD5 of a fresh UUID, so every call gives a new suffix.
            return UUID.randomUUID().toString().md5().let { ".$it" }
        }

        fun buildTempFileName(realFileName: String?): String {
            if (TextUtils.isEmpty(realFileName)) return ""
            // The leading dot marks the temp name as hidden. If a file with that name already
            // exists in the download directory and cannot be written, a millisecond timestamp is
            // inserted after the dot.
            var random = ".$realFileName"
            val baseDir = DownloadStorage.getDownloadDir()
            val file = File(baseDir.path, random)
            if (file.exists() && !file.canWrite()) {
                random = "." + System.currentTimeMillis() + "_" + realFileName
            }
            return random
        }

        /**
         * 检查是否为M3U8文件
         */
        fun isM3u8File(file: File): Boolean {
            if (!FileUtils.isFile(file)) return false
            // Reads only the first line, and useLines closes the reader afterwards. An empty file
            // has no first line and gives false.
            return file.useLines(Charsets.UTF_8) { lines ->
                lines.firstOrNull()?.startsWith("#EXTM3U") == true
            }
        }

        fun matchFirstGroup(text: String?, pattern: Pattern?): String? {
            if (pattern == null || text == null) return null
            val matcher = pattern.matcher(text)
            // Returns group 1 of the first match, and only when the pattern has exactly one
            // capturing group. More groups give null even if the text matches.
            return if (matcher.find() && matcher.groupCount() == 1) matcher.group(1) else null
        }

        /**
         * 生成唯一的未知文件名
         */
        fun generateUnknownFileName(): String {
            val uuid = UUID.randomUUID().toString()
            // The "unknown_file_" prefix is what isUnknownFileName looks for.
            return "unknown_file_${uuid.md5Short()}"
        }

        /**
         * 检查文件名是否为未知文件名
         */
        fun isUnknownFileName(fileName: String?): Boolean {
            if (TextUtils.isEmpty(fileName)) return false
            // 检查是否以 unknown_file_ 或 .unknown_file_ 开头
            return fileName!!.startsWith("unknown_file_") || fileName.startsWith(".unknown_file_")
        }


        /**
         * SSL handshake failures and malformed URLs are never retried. Server cancellations depend
         * on their response code. Anything else, including null, stays retryable.
         */
        fun isNonRetryException(e: Exception?): Boolean {
            LogUtils.wTag("DownloadUtils", "isUnReTryException: $e")
            if (e == null) return false
            if (e is SSLHandshakeException) return true
            if (e is MalformedURLException) return true
            if (e is ServerCanceledException) return isNonRetryableCode(e.responseCode)
            return false
        }


        fun isNonRetryableCode(code: Int): Boolean {
            // These client errors and 501/505 are treated as permanent. Other codes, such as 500
            // or 503, remain retryable.
            return code == 403 || code == 404 || code == 401 || code == 405 ||
                    code == 400 || code == 406 || code == 409 || code == 415 ||
                    code == 422 || code == 501 || code == 505
        }


        /**
         * 判断是否为网络异常
         * @param throwable 异常对象
         * @return 是否为网络异常
         */
        fun isNetworkException(throwable: Throwable?): Boolean {
            if (throwable == null) return false
            // SSLHandshakeException is matched here and also in isNonRetryException, so it counts
            // as a network error and as non-retryable.
            return when (throwable) {
                is SocketTimeoutException  -> true
                is UnknownHostException -> true
                is ConnectException -> true
                is SocketException -> true
                is EOFException -> true
                is SSLHandshakeException -> true
                else -> false
            }
        }

    }
}
