/*
 * Builds a Netscape-format bookmark HTML document in memory and hands it to writeExportFile, which
 * supplies the target file. Top-level folders are appended first through appendFolder, then
 * top-level bookmarks, and the list is closed with a final DL tag. Once the bytes are written, the
 * caller's callback receives the file.
 */
package com.fs.xdm.viewmodel

import android.text.TextUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.room.XDMDataBase
import java.io.File
import java.io.FileOutputStream

/***
 * 导出文件
 */
internal suspend fun BookMarksViewModel.exportBookmark(file: File, fileName: String, date: String, result: (File) -> Unit) {
    val buffer = StringBuffer()
    buffer.append(
        "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n" +
                "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n" +
                "<TITLE>Bookmarks</TITLE>\n" +
                "<H1>Bookmarks</H1>\n" +
                "<DL>"
    )
    // Parent id 0 selects the root level, so folders are written above loose root bookmarks in the
    // output.
    XDMDataBase.getInstance().bookmarkFolderDao().getFolderAllByUpFolderId(0L).run {
        if (isNotEmpty()) {
            forEach {
                appendFolder(buffer, it)
            }
        }
    }

    XDMDataBase.bookmarkDao().getBookmarkAll(0L).run {
        if (isNotEmpty()) {
            forEach {
                // Title and URL are HTML-escaped.
                buffer.append("\n    <DT><A HREF=\"${TextUtils.htmlEncode(it.url)}\" ADD_DATE=\"${it.timestamp}\">${TextUtils.htmlEncode(it.title)}</A>")
            }
        }
    }

    buffer.append("\n</DL>")

    if (!file.exists()) {
        file.mkdir()
    }
    try {
        // mkdirs also creates any missing parent directories, which mkdir alone does not.
        file.mkdirs()
        val backupFile =
            File(file, fileName)
        writeExportFile(
            file = file,
            backupFile = backupFile,
            fileName = date,
            tempFileSuffix = 1,
        )
        {
            val fos = FileOutputStream(it)
            // Kotlin's toByteArray defaults to UTF-8, matching the charset declared in the META
            // header.
            fos.write(buffer.toString().toByteArray())
            fos.close()
            result.invoke(it)
        }
    } catch (e: Exception) {
        // Any failure is only logged, and in that case the result callback is not invoked.
        LogUtils.eTag(e.toString())
    }
}
