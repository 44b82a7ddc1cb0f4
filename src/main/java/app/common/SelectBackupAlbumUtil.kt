/*
 * Builds the list of entries shown for one directory. The entries that FileTypeFilter accepts for
 * the given categoryId are listed and sorted with folders first and the newest first. Each entry
 * becomes a FileManageItem that carries a numeric type from getFileType. A folder carries the
 * count of its matching entries and a file carries its length in bytes.
 */
package app.common

import app.common.ext.isArchiveFile
import app.common.ext.isAudioFile
import app.common.ext.isDocFile
import app.common.ext.isExcelFile
import app.common.ext.isImageFile
import app.common.ext.isPdfFile
import app.common.ext.isPptFile
import app.common.ext.isSubtitleFile
import app.common.ext.isTextFile
import app.common.ext.isVideoExtension
import com.blankj.utilcode.util.FileUtils
import com.quatelin.libbase.bean.FileManageItem
import java.io.File
import java.util.Collections
import java.util.Comparator

/**
 * 选择备份相册
 */
object SelectBackupAlbumUtil {

    /**
     * 加载文件
     */
    fun loadFileItems(filePath: String, categoryId: Int? = null): List<FileManageItem> {
        val addresses = arrayListOf<FileManageItem>()
        var listFiles = FileUtils.listFilesInDirWithFilter(filePath, FileTypeFilter(categoryId))
        // The listed files are sorted in place before mapping, so the result keeps the
        // FileOrderComparator order.
        sortFilesByTime(listFiles)
        var size = 0
        var length = 0L
        listFiles.forEach { file ->
            if (file.isDirectory) {
                // A folder's item count uses the same category filter, so it counts only entries
                // of that category.
                size = FileUtils.listFilesInDirWithFilter(file.absolutePath, FileTypeFilter(categoryId)).size
            } else {
                length = file.length()
            }
            var address = FileManageItem(
                name = file.name,
                fileType = getFileType(file),
                path = file.absolutePath,
                totalSize = length,
                updateTime = file.lastModified(),
                folderItems = size,
            )
            addresses.add(address)
        }
        return addresses.toList()
    }

    fun sortFilesByTime(files: MutableList<File>) {
        Collections.sort(files, FileOrderComparator())
    }

    /**
     * Orders directories before files, then the newer lastModified first, then the name ignoring
     * case; for example, a file modified at 200 sorts before one modified at 100, because lastDiff
     * is 100 and gives 1 for the older file. The Long difference is reduced to its sign instead of
     * being converted to Int, which could overflow. A null on either side compares as equal.
     */
    class FileOrderComparator : Comparator<File> {
        override fun compare(o1: File?, o2: File?): Int {
            return if (o1 != null && o2 != null) {
                when {
                    o1.isDirectory && o2.isDirectory -> {
                        val lastDiff = o2.lastModified() - o1.lastModified()
                        when {
                            lastDiff > 0 -> 1
                            lastDiff < 0 -> -1
                            else -> {
                                o1.name.compareTo(o2.name, ignoreCase = true)
                            }
                        }
                    }

                    o1.isDirectory && o2.isFile -> -1
                    o1.isFile && o2.isDirectory -> 1
                    else -> {
                        val lastDiff = o2.lastModified() - o1.lastModified()
                        when {
                            lastDiff > 0 -> 1
                            lastDiff < 0 -> -1
                            else -> {
                                o1.name.compareTo(o2.name, ignoreCase = true)
                            }
                        }
                    }
                }
            } else 0
        }
    }

    /**
     * The codes are 0 for a directory, 1 to 10 for the extension groups in the order tested, and
     * 11 otherwise; the name is lowercased first, and the first check that matches wins.
     */
    fun getFileType(file: File): Int {
        val name = file.name.lowercase()
        return when {
            file.isDirectory -> 0
            name.isImageFile() -> 1
            name.isVideoExtension() -> 2
            name.isAudioFile() -> 3
            name.isTextFile() -> 4
            name.isExcelFile() -> 5
            name.isDocFile() -> 6
            name.isPdfFile() -> 7
            name.isPptFile() -> 8
            name.isSubtitleFile() -> 9
            name.isArchiveFile() -> 10
            else -> 11
        }
    }

}
