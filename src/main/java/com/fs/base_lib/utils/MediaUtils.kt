/*
 * Classifies media by file-name suffix, builds snapshot URLs by appending a processing query
 * string, and moves files or folder trees on disk. conversionUrl chains isVideo into getMediaUrl,
 * so video links become thumbnail links while other links pass through unchanged. moveFile walks a
 * source folder recursively, sends each single-file move through moveFileCompat, and collects the
 * resulting paths for the caller.
 */
package com.fs.base_lib.utils

import android.os.Build
import java.io.File
import java.io.IOException
import java.nio.file.Files

object MediaUtils {

    /**
     * 是否是视频
     */
    fun isVideo(url: String): Boolean {
        // Takes the text from the last dot to the end, so matching is case-sensitive: "clip.mp4"
        // gives ".mp4" and counts as a video, while "clip.MP4" does not.
        val type = url.substring(url.lastIndexOf(".", ignoreCase = false), url.length)
        return type == ".avi" || type == ".mp4" || type == ".rmvb" || type == ".3gp" || type == ".mkv"
    }

    /**
     * 如果是视频获取视频缩略图
     */
    fun conversionUrl(url: String): String {
        return if (isVideo(url))
            getMediaUrl(url)
        else
            url
    }

    /**
     * 获取视频缩略图
     */
    fun getMediaUrl(media: String): String {
        return "$media?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto"
    }

    /**
     * 获取视频截图
     */
    fun getVideoUrl(media: String): String {
        return "$media?x-oss-process=video/snapshot,t_1,f_jpg,m_fast,ar_auto"
    }

    fun loadType(type: String?): Int {
        // Null and any string other than the two exact lowercase keys map to 0.
        return when (type) {
            "images" -> 1
            "videos" -> 2
            else -> 0
        }
    }

    private fun moveFileCompat(oldFile: File, newFile: File): String? {
        // Returns the new path on success and null on any failure, so callers need only a null
        // check; below API 26 the result comes from the boolean that renameTo returns.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.move(oldFile.toPath(), newFile.toPath())
                newFile.path
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        } else {
            if (oldFile.renameTo(newFile)) newFile.path else null
        }
    }

    /**
     * 移动文件
     *
     * @param source 要移动的文件或文件夹
     * @param target 目标文件夹
     * @param existJump 目标文件夹内已存在同名文件时是否跳过该文件
     */
    fun moveFile(source: File?, target: File?, existJump: Boolean): List<String> {
        // 判断参数
        val list: ArrayList<String> = ArrayList()
        if (source == null || target == null) return list
        // 如果目标文件夹不存在，则新建一个
        if (!target.exists()) {
            target.mkdirs()
        } else if (!target.isDirectory) {
            // An existing target that is a plain file is rejected rather than overwritten.
            throw IllegalArgumentException("target must is directory!!!")
        }
        // 获取要移动的文件夹路径
        val sourcePath = if (source.isDirectory) source.path else source.parent
        // 获取目标文件夹路径
        val targetPath = target.path
        // 要移动的文件列表
        val files  =
            if (source.isDirectory)
                source.list()!!
            else
                kotlin.run {
                    arrayOf(source.name)
                }
        // An empty source folder reports the target folder path, so recursion into empty
        // subfolders still records the folder created for them.
        if (files.isEmpty()) {
            list.add(target.path)
        } else {
            // 遍历要移动的文件列表
            files.forEach {
                val s = it
                // 要移动的当前文件
                val moveFile = File("$sourcePath${File.separator}$s")
                // 目标路径的当前文件
                val targetFile = File("$targetPath${File.separator}$s")
                if (moveFile.isDirectory) {
                    // Recurses with the same existJump and merges the nested moved paths into this
                    // call's result.
                    val mkdirs = moveFile(moveFile, targetFile, existJump)
                    if (mkdirs.isNotEmpty())
                        list.addAll(mkdirs)
                } else {
                    // 如果目标文件夹内存在相同文件，则在名称后拼接(count)
                    if (targetFile.exists() && moveFile.path != targetFile.path) {
                        // 不跳过时，重命名后移动
                        if (!existJump) {
                            // A clashing name gets a counter before its last dot, raised until the
                            // name is free: with "a.jpg" and "a(1).jpg" already in target, the
                            // file moves as "a(2).jpg".
                            var count = 0
                            var file: File
                            do {
                                count++
                                val dot = s.lastIndexOf('.')
                                val strings = if (dot >= 0) arrayOf(s.substring(0, dot), s.substring(dot + 1)) else arrayOf(s)
                                // 拼接名称
                                var name = "${strings[0]}($count)"
                                if (strings.size > 1) {
                                    name = "$name.${strings[1]}"
                                }
                                file = File(target, name)
                            } while (file.exists())
                            // 移动文件
                            val moveFileCompat = moveFileCompat(moveFile, file)
                            // 添加创建的文件路径
                            if (!moveFileCompat.isNullOrEmpty())
                                list.add(moveFileCompat)
                        }
                    } else {
                        // 移动文件
                        val moveFileCompat = moveFileCompat(moveFile, targetFile)
                        // 添加创建的文件路径
                        if (!moveFileCompat.isNullOrEmpty())
                            list.add(moveFileCompat)
                    }

                }
            }
        }
        // 移动完成后如果是文件夹且已为空，则删除文件夹
        if (source.isDirectory)
            // Runs after all moves, so a folder that still holds skipped or failed files is left
            // in place.
            if (source.list().isNullOrEmpty()) source.delete()
        return list
    }

    /**
     * 是否是图片
     */
    fun isImages(fileName: String): Boolean {
        // Only lowercase suffixes match, so "photo.JPG" returns false.
        var flag = false
        if (fileName.endsWith(".jpg") ||
            fileName.endsWith(".jpeg") ||
            fileName.endsWith(".gif") ||
            fileName.endsWith(".png") ||
            fileName.endsWith(".bmp")
        ) {
            flag = true
        }
        return flag
    }

    fun isGif(filename: String?): Boolean {
        if (filename.isNullOrEmpty()) return false
        // Splits on dots and drops trailing empty parts, then compares the last part ignoring
        // case, so "anim.GIF" returns true.
        val strings = filename.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return strings[strings.size - 1].equals("gif", true)
    }
}
