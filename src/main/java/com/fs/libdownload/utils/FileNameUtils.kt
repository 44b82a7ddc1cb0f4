/*
 * Builds and changes download file names. renameFile takes either a URL, reduced to its last path
 * segment, or a plain name, stripped by sanitizeFileName. It then splits off the extension,
 * sanitizes the base again and appends a slice of the md5 from extractMd5Segment. Finally it
 * re-attaches the extension, or defSuffix when there is none. changeFileName renames a file on
 * disk within its own folder.
 */
package com.fs.libdownload.utils

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils

import java.io.File
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

/**
 * 文件名处理工具类
 */
class FileNameUtils {

    companion object {
        /**
         *  @param md5 取md5的某位数
         */
        private fun extractMd5Segment(md5: String): String {
            var mdts = md5
            // Strings longer than 14 characters yield the six characters at indices 8 to 13, so a
            // 32-character md5 gives 6 characters. An md5 of 14 characters or fewer is used whole.
            if (md5.length > 14) {
                mdts = md5.substring(8, 14) // 截取从索引8到索引13的子字符串
            }
            LogUtils.eTag("filePath", "mdts:===$mdts")
            return mdts
        }

        /**
         * 从地址中解析出文件名称
         */
        private fun getFileNameFromUrl(url: String?): String {
            // Any parsing failure is caught and yields an empty name, as does a null or empty url.
            try {
                if (url.isNullOrEmpty()) {
                    return ""
                }
                val urlObject = URL(url)
                val path = urlObject.path
                // The last segment after "/" is the name: path /a/b/clip.mp4 gives clip.mp4, and a
                // path ending in "/" gives an empty string.
                val segments = path.split("/")
                return if (segments.isNotEmpty()) {
                    segments[segments.size - 1]
                } else {
                    urlObject.path
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * 去除文件名称中的的特殊字符
         */
        private fun sanitizeFileName(fileName: String?): String {
            var newFileName = ""
            try {
                val pattern = Pattern.compile("[^a-zA-Z0-9\\s\\u4e00-\\u9fa5]")
                val matcher = pattern.matcher(fileName)
                newFileName = matcher.replaceAll("")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            LogUtils.eTag("filePath", "newFileName:===$newFileName")
            // Outer whitespace is trimmed and any remaining CR or LF characters are dropped. A
            // null input makes the matcher throw, so the result is empty.
            return newFileName.trim().replace("\n", "").replace("\r", "")
        }

        /**
         * 重命名文件名
         */
        fun changeFileName(oldFilePath: String, newFileName: String):Boolean {
            try {
                LogUtils.eTag("filePath", "oldFilePath:===$oldFilePath")
                val oldFile = File(oldFilePath)
                // 确保要重命名的文件存在
                if (!oldFile.exists()) {
                    return false
                }
                // 创建一个新的文件对象，表示新的文件名
                val newFilePath = oldFile.parent + "/" + newFileName
                val newFile = File(newFilePath)
                return  oldFile.renameTo(newFile)
            }catch (e:Exception){
                e.printStackTrace()
                return false
            }
        }

        /**
         * 转换有效的文件名
         */
        fun convertToValidFileName(fileName: String): String {
            // Encodes to UTF-8 and decodes back; well-formed text comes back unchanged.
            val bytes = fileName.toByteArray(StandardCharsets.UTF_8)
            return String(bytes, StandardCharsets.UTF_8)
        }

        /**
         * 更改文件名。大致过程：去除文件中的特殊字符 文件没有后缀名添加后缀名  根据md5值加到文件名中
         * @param name 文件名
         * @param md5 文件md5值
         * @param defSuffix 默认的后缀名，文件名没有后缀名时使用
         */
        fun renameFile(name: String, md5: String, defSuffix: String? = null): String {
            LogUtils.eTag("下载fileName", "___$name" + "____md5:$md5")
            var fileName = name
            // Only URLs keep their dots here. A plain name is sanitized, which removes every dot,
            // so it always takes the dotIndex == -1 branch below.
            if (RegexUtils.isURL(name)) {
                fileName = getFileNameFromUrl(fileName)
            } else {
                fileName = sanitizeFileName(name)
            }

            // 清理或替换文件名
            val fileNameSanitized = fileName
            // 找到文件名中的点
            val dotIndex = fileNameSanitized.lastIndexOf(".")
            // 获取文件名和文件扩展名
            var fileNameWithoutExtension: String
            var fileExtension: String? = ""

            if (dotIndex == -1) {
                // 文件名中没有后缀名，将文件名和md5值拼接起来
                fileNameWithoutExtension =
                    convertToValidFileName(sanitizeFileName(fileNameSanitized)) + extractMd5Segment(md5)
                // 添加默认后缀名（如果有）
                defSuffix?.let {
                    if (defSuffix.isNotEmpty()) {
                        // Dots inside defSuffix are stripped before one leading dot is added, so
                        // ".mp4" and "mp4" both give ".mp4".
                        fileNameWithoutExtension +=  "." + it.replace(".","")
                    }
                }
            } else {
                // 文件名中有后缀名，提取文件名和后缀名
                fileNameWithoutExtension = fileNameSanitized.substring(0, dotIndex)
                fileExtension = fileNameSanitized.substring(dotIndex + 1)
                fileNameWithoutExtension = convertToValidFileName(
                    sanitizeFileName(fileNameWithoutExtension)
                ) + extractMd5Segment(md5)

                fileNameWithoutExtension = "$fileNameWithoutExtension.$fileExtension"
            }

            LogUtils.eTag("下载fileName222", "convertName___$fileNameWithoutExtension")
            return fileNameWithoutExtension
        }
    }
}
