/*
 * Helpers that classify file names and URLs by extension, build URLs that append a video snapshot
 * processing query, and move files between directories. moveFiles walks the source tree and hands
 * each file to moveFile. It collects the destination path of every move that succeeds, so the
 * caller gets back only what actually landed in the target. A name clash is settled either by
 * deleting the existing file or by picking a free numbered name, and a source directory left empty
 * is removed afterwards.
 */
package app.common

import android.os.Build
import java.io.File
import java.io.IOException
import java.nio.file.Files

object MediaUtils {

    /**
     * Matching is case-sensitive, so only the lowercase extensions listed count, and "photo.JPG"
     * returns false.
     */
    fun isImageFile(fileName: String): Boolean {
        return (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")
                || fileName.endsWith(".gif") || fileName.endsWith(".png")
                || fileName.endsWith(".bmp"))
    }

    fun isGifFile(resourceId: String?): Boolean {
        if (resourceId.isNullOrEmpty()) {
            return false
        }
        // 按"."拆分并去掉末尾的空段，取最后一段作为扩展名
        val parts = resourceId.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The comparison ignores case, so "a.GIF" is true; a name without any dot is compared
        // whole, so "gif" itself is also true.
        return parts[parts.size - 1].equals("gif", true)
    }

    fun isVideoUrl(url: String): Boolean {
        // The extension runs from the last dot to the end, dot included, and is compared exactly,
        // so "clip.mp4" matches but "clip.MP4" or "clip.mp4?x=1" does not.
        val ext: String = url.substring(url.lastIndexOf("."), url.length)
        return ext == ".avi" || ext == ".mp4" || ext == ".rmvb"
                || ext == ".3gp" || ext == ".mkv"
    }

    /**
     * 获取视频第1个帧作为封面
     */
    fun getVideoThumbnailUrl(media: String): String {
        return "$media?x-oss-process=video/snapshot,t_1,f_jpg,m_fast,ar_auto"
    }

    fun getVideoSnapshotUrl(media: String): String {
        return "$media?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto"
    }

    /**
     * A video gets the snapshot URL from getVideoSnapshotUrl; any other URL is returned unchanged
     * as its own cover.
     */
    fun getCoverUrl(url: String): String {
        return if (isVideoUrl(url)) {
            getVideoSnapshotUrl(url)
        } else {
            url
        }
    }

    fun getMediaDirType(dirName: String?): Int {
//        1-图片，2-视频, 0-其他
        return when (dirName) {
            "images" -> 1
            "videos" -> 2
            else -> 0
        }
    }

    /**
     * 移动目录中的文件，子目录递归移动
     */
    fun moveFiles(srcFile: File?, desFile: File?, overwrite: Boolean): List<String> {
        val resultList = arrayListOf<String>()
        if (srcFile == null || desFile == null) {
            return resultList
        }
        if (!desFile.exists()) {
            desFile.mkdirs()
        } else if (!desFile.isDirectory) {
            // An existing target that is a regular file cannot hold entries, so the call throws
            // before moving anything.
            throw IllegalArgumentException("target must is directory!!!")
        }
        var src = srcFile.path
        val des = desFile.path
        val strings = if (srcFile.isDirectory) {
            srcFile.list()
        } else {
            // A single source file is treated as its parent directory with a one-name listing, so
            // the loop below serves both cases.
            src = srcFile.parent
            arrayOf(srcFile.name)
        }
        if (strings.isEmpty()) {
            // An empty source directory still reports the target directory path, so the caller
            // learns that the empty directory exists there.
            resultList.add(desFile.path)
        }
        for (n in strings.indices) {
            val temp =
                File(src + File.separator + strings[n])
            val tempTarget =
                File(des + File.separator + strings[n])
            if (temp.isDirectory) {
                val list = moveFiles(temp, tempTarget, overwrite)
                if (list.isNotEmpty()) {
                    resultList.addAll(list)
                }
            } else if (!tempTarget.exists() || temp.path == tempTarget.path) {
                val destPath: String? = moveFile(temp, tempTarget)
                if (!destPath.isNullOrEmpty()) {
                    resultList.add(destPath)
                }
            } else {
                // With overwrite true, a clashing file is deleted and replaced by the source file.
                if (overwrite) {
                    // If the existing file cannot be deleted, this entry is skipped and stays in
                    // the source.
                    if (tempTarget.delete()) {
                        val destPath: String? = moveFile(temp, tempTarget)
                        if (!destPath.isNullOrEmpty()) {
                            resultList.add(destPath)
                        }
                    }
                } else {
                    var num = 1
                    loop@ while (true) {
                        // Tries "name(1).ext", "name(2).ext" and so on until one is free. The
                        // count goes before the last dot, so "a.tar.gz" becomes "a.tar(1).gz".
                        var name: String = strings[n]
                        val dot = name.lastIndexOf('.')
                        val nameSplit: Array<String>? =
                            if (dot >= 0) arrayOf(name.substring(0, dot), name.substring(dot + 1)) else arrayOf(name)
                        name = nameSplit?.get(0) + "(" + num + ")"
                        if (nameSplit != null) {
                            name = if (nameSplit.count() > 1) "$name.${nameSplit[1]}" else name
                        }
                        var parseTarget = File(desFile, name)
                        if (parseTarget.exists()) {
                            num++
                            continue@loop
                        }
                        // The first free name is used even if the move then fails; a failed move
                        // adds nothing to the result.
                        val destPath: String? = moveFile(temp, parseTarget)
                        if (!destPath.isNullOrEmpty()) {
                            resultList.add(destPath)
                        }
                        break
                    }
                }
            }
        }
        // Only a source directory emptied by the moves is deleted; one still holding skipped or
        // failed entries stays.
        if (srcFile.isDirectory) {
            if (srcFile.list() == null || srcFile.list().size == 0) {
                srcFile.delete()
            }
        }
        return resultList
    }

    /**
     * 移动目录和文件改名即可
     */
    fun moveFile(srcFile: File, destFile: File): String? {
        // From API level O, Files.move is used; without options it throws an IOException when the
        // target already exists, which is returned here as null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return try {
                Files.move(srcFile.toPath(), destFile.toPath())
                destFile.path
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        } else {
            // Older versions use File.renameTo, and a false result also becomes null, which
            // callers treat as a failed move.
            return if (srcFile.renameTo(destFile)) {
                destFile.path
            } else {
                null
            }
        }
    }
}
