/*
 * Rebuilds a single .mp4 from the segment files kept in a hidden folder named ".<fileName>_0"
 * under AriaOption.videoDownloadDir. mergeAllTsFile collects every file below that folder with
 * getAllFilesInFolder and orders them. It appends them into "<fileName>.mp4" and then reports the
 * outcome through block. Only on success are the segment folder and the "<fileName>.index" file
 * removed; on failure both stay on disk.
 */
package com.fs.libdownload.utils

import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.LogUtils
import com.fs.libdownload.aria.AriaOption

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class FileMergeUtils {

    companion object {
        val TAG = "FileMergeUtils"
        /**
         * Recursive walk that returns regular files at any depth. A non-directory argument, or a
         * folder whose listFiles returns null, yields an empty list.
         */
        fun getAllFilesInFolder(folder: File): List<File> {
            val files = mutableListOf<File>()

            if (folder.isDirectory) {
                val childFiles = folder.listFiles()
                childFiles?.let { it ->
                    for (file in it) {
                        if (file.isFile) {
                            files.add(file)
                        } else if (file.isDirectory) {
                            val subFiles = getAllFilesInFolder(file)
                            files.addAll(subFiles)
                        }
                    }
                }
            }

            return files
        }

        /**
         * Runs synchronously on the caller's thread. When task is null nothing happens and block
         * is never called.
         */
        fun mergeAllTsFile(task: DownloadTask?, block: (Boolean) -> Unit = { _ -> }) {
            task?.apply {
                val tempFileDir =
                    File(AriaOption.videoDownloadDir?.absolutePath, ".${task.entity.fileName}_0")
                runCatching {
                    LogUtils.eTag(TAG, "startMergeTsFile", "start")

                    val t1 = System.currentTimeMillis()
                    // Numeric names sort by value and all others go last, with ties broken by full
                    // name. For example, 2.ts, 10.ts and a.ts come out in that order rather than
                    // the string order 10.ts, 2.ts, a.ts.
                    val allFiles = getAllFilesInFolder(tempFileDir).sortedWith(
                        compareBy<File>({ it.nameWithoutExtension.toLongOrNull() ?: Long.MAX_VALUE }, { it.name })
                    )

                    val mergeFile =
                        File(AriaOption.videoDownloadDir?.absolutePath, "${task.entity.fileName}.mp4")

                    // Any earlier output is deleted first, so the merge always starts from a fresh
                    // empty file.
                    if (mergeFile.exists()) {
                        mergeFile.delete()
                    }
                    mergeFile.createNewFile()

                    val fos = FileOutputStream(mergeFile)
                    // Segments are concatenated in sequence order of their numeric file names.
                    for (file in allFiles) {
                        val fis = FileInputStream(file)
                        val buffer = ByteArray(1024)
                        var len: Int
                        while ((fis.read(buffer).also { len = it }) != -1) {
                            fos.write(buffer, 0, len)
                        }
                        fis.close()
                    }
                    LogUtils.eTag(TAG, "endMergeTsFile", "end")
                    fos.close()
                    // The start time is the result of runCatching, so onSuccess can compute the
                    // elapsed time from it.
                    t1
                }.apply {
                    onSuccess {
                        // Example: 125000 ms elapsed gives 125 s, logged as 2 minutes 5 seconds.
                        val elapsedSeconds = (System.currentTimeMillis() - it) / 1000
                        val minutes = elapsedSeconds / 60
                        val seconds = elapsedSeconds % 60
                        LogUtils.eTag(TAG,"mergeTsFileOnSuccess","合并完成，耗时${minutes}分钟${seconds}秒")

                        tempFileDir.deleteRecursively()
                        File(
                            AriaOption.videoDownloadDir?.absolutePath,
                            "${task.entity.fileName}.index"
                        ).apply {
                            if (exists()) {
                                delete()
                            }
                        }
                        block(true)
                    }
                    onFailure {
                        // Any exception from listing, creating or copying ends here. block(false)
                        // is called and no cleanup is done.
                        it.printStackTrace()
                        LogUtils.eTag(TAG,"mergeTsFileOnFailure",it.message?:"")
                        block(false)
                    }
                }
            }
        }
    }

}
