/*
 * Exports the user's bookmarks as a Netscape bookmark HTML document. Top-level folders under
 * parent "0" for OkPreferences.userId are rendered into one shared StringBuffer by
 * viewModel.parseFolder. Bookmarks directly under "0" are then appended as DT entries, and the
 * list is closed. Once the directory exists, viewModel.resolveExportFile chooses the target file
 * and calls back; the buffer is then written and result receives that file.
 */
package com.fennevik.browser.viewmodel

import android.text.TextUtils
import app.preference.OkPreferences
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import java.io.File
import java.io.FileOutputStream

class ExportBookmarkTask(
    private val file: File,
    private val viewModel: BookMarksViewModel,
    private val fileName: String,
    private val date: String?,
    private val result: (File) -> Unit,
) {
    suspend fun run() {
        val sb = StringBuffer()
        // These are the format's header lines. The DL opened below is closed only after the
        // folders and loose bookmarks are appended.
        sb.append("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n")
        sb.append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n")
        sb.append("<TITLE>Bookmarks</TITLE>\n")
        sb.append("<H1>Bookmarks</H1>\n")
        sb.append("<DL>")
        val folderDao = XDMDataBase.getDatabase().bookmarkFolderDao()
        val folders = folderDao
            .getChildFolders("0", OkPreferences.userId)  // suspend
        if (folders.isNotEmpty()) {
            folders.forEachIndexed { _, folderBean ->
                viewModel.parseFolder(sb, folderBean)
            }
        }
        // These are the bookmarks stored directly under the root "0" for the current user, written
        // after all the folders.
        val lDeleteList = XDMDataBase.bookmarkDao().getFolderItems("0", OkPreferences.userId)
        if (lDeleteList.isNotEmpty()) {
            lDeleteList.forEach { itFolders ->
                sb.append(
                    "\n" +
                            "    <DT><A HREF=\"${TextUtils.htmlEncode(itFolders.url)}\" ADD_DATE=\"${itFolders.localCreateTime}\"" +
                            "  SORT_INDEX=\"${itFolders.sortIndex}\">${TextUtils.htmlEncode(itFolders.title)}</A>"
                )
            }
        }
        sb.append("\n</DL>")

        if (!file.exists()) {
            file.mkdir()
        }
        // Any exception here, including a null date hitting date!!, is only logged, and result is
        // then never called.
        try {
            file.mkdirs()
            val bookmarkFile = File(file, fileName)
            viewModel.resolveExportFile(
                file,
                bookmarkFile,
                date!!,
                1
            ) {
                exportFile(sb, result, it)
            }
        } catch (e: Exception) {
            LogUtils.eTag(e.toString())
        }
    }

    private fun exportFile(
        sb: StringBuffer,
        result: (File) -> Unit,
        it: File
    ) {
        // toByteArray encodes as UTF-8, which matches the charset declared in the META line;
        // result is called only after the stream is closed.
        val fos = FileOutputStream(it)
        fos.write(sb.toString().toByteArray())
        fos.close()
        result(it)
    }
}
