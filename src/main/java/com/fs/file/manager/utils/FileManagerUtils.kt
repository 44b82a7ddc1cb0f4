/*
 * Builds lists of XdFile entries for a file browser, either by walking one directory on disk or by
 * querying Android's MediaStore for APKs, documents, archives, images, audio and video, and also
 * opens a file with a view intent. The MediaStore readers share one shape: build a LIKE selection,
 * query with a newest-first sort, copy each row's columns into a fresh XdFile, then keep the row
 * only if it passes a size or duration threshold and the path still exists on disk. The folder
 * readers instead fold rows into one XdFile per bucket, using a list of bucket ids kept
 * index-aligned with the result to find the entry to update. Every query method opens its own
 * cursor and closes it in a finally block, so no cursor outlives a call.
 */
package com.fs.file.manager.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.FileUtils
import com.fs.file.manager.bean.XdFile
import com.fs.room.entry.XdmDownLoadBean
import java.io.File
import java.io.FileFilter
import java.util.Collections

/**
 * Holds no fields; results depend only on the arguments and on what the file system and MediaStore
 * report at call time, so two calls can differ as files are added or removed.
 */
object FileManagerUtils {
    /**
     * Directory filter used by getAllFile: on Android's Linux file system File.isHidden is true
     * for names starting with a dot, so entries such as ".nomedia" are left out of listings.
     */
    class HiddenFileFilter : FileFilter {
        override fun accept(file: File): Boolean {
            return !file.isHidden
        }
    }

    @JvmStatic
    fun getMediaStoreAlbumCoverUri(albumId: Long): Uri {
        val sArtworkUri = Uri.parse("content://media/external/audio/albumart")
        return ContentUris.withAppendedId(sArtworkUri, albumId)
    }

    /**
     * Lists the direct children of file's directory, skipping hidden entries, and wraps each as an
     * XdFile whose name, displayName and title are all the plain file name. Size, dates and
     * writability come from java.io.File at call time; for a directory, length is whatever
     * File.length reports for it.
     */
    fun getAllFile(file: XdFile?): MutableList<XdFile> {
        val files = mutableListOf<XdFile>()
        // Hidden entries are removed inside the library call by HiddenFileFilter; the list is then
        // sorted in place so the output keeps the directories-first order from sortFiles.
        var tFile: MutableList<File> = FileUtils.listFilesInDirWithFilter(file?.path, HiddenFileFilter())
        sortFiles(tFile)
        for (f in tFile) {
            val xdFile = XdFile().apply {
                name = f.name
                displayName = f.name
                title = f.name
                path = f.path
                isFile = f.isFile
                isDirectory = f.isDirectory
                length = f.length()
                lastModified = f.lastModified()
                canWrite = f.canWrite()
                if (f.isFile) {
                    // The suffix keeps its leading dot, the same dotted form installApk looks up
                    // in MimeType.map: "song.mp3" gives ".mp3", while a name with no dot such as
                    // "README" gives ".README" because substringAfterLast returns the whole string
                    // when the delimiter is missing. Directories get no suffix.
                    suffix = ".${f.name.substringAfterLast(".")}"
                }
            }
            files.add(xdFile)
        }
        return files
    }

    /**
     * Finds APK files whose display name contains keyword, most recently added first. The list is
     * returned even on error: an exception is printed and the rows collected up to that point come
     * back. A null context yields no resolver, no query and an empty list.
     */
    fun getApks(mContext: Context?, keyword: String = ""): MutableList<XdFile>? {
        val xdFileList: MutableList<XdFile> = mutableListOf()
        var cursor: Cursor? = null
        // With a null context the safe call below skips the query and cursor stays null.
        val contentResolver: ContentResolver? = mContext?.contentResolver
        try {
            // The keyword is bound as an argument, so it is never parsed as SQL, but % and _
            // inside it still act as LIKE wildcards. SQLite LIKE ignores ASCII case, so "App.APK"
            // also matches.
            val selection = "(${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ?)"
            // With the default empty keyword the pattern is "%%.apk", matching every name ending
            // in .apk; with "chat" the name must contain "chat" somewhere before the final ".apk".
            val selectionArgs = arrayOf("%$keyword%.apk")
            // The Files collection covers every indexed file, not only media, which is why APKs
            // can be found here; a null projection returns all columns.
            cursor = contentResolver?.query(
                MediaStore.Files.getContentUri("external"),
                null,
                selection,
                selectionArgs,
                MediaStore.Files.FileColumns.DATE_ADDED + " COLLATE NOCASE  DESC"
            )
            // The provider may also return null; either way the loop is skipped and the empty list
            // is returned.
            if (cursor != null) {
                // A fresh cursor sits before the first row, so each moveToNext advances one row
                // and the loop stops after the last.
                while (cursor.moveToNext()) {
                    val id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    var displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                    val time = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                    )
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED))
                    // TextUtils.isEmpty treats null as empty, so a null display name is stored as
                    // "" in all three name fields.
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = ""
                    }
                    val bean: XdFile = XdFile().apply {
                        this.size = size
                        this.path = path
                        this.title = displayName
                        this.name = displayName
                        this.displayName = displayName
                        this.dateAdded = addedTime
                        this.lastModified = time
                        isDirectory = false
                        isFile = true
                    }
                    // The index row alone is not taken as proof the file exists: the bean is built
                    // first and dropped unless the recorded size is positive and the path is still
                    // present. The && chain short-circuits, so the disk check runs only for rows
                    // with a positive size.
                    if (size > 0 && FileUtils.isFileExists(path)) {
                        xdFileList.add(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the cursor whether the loop finishes, throws, or the
            // query never returned one.
            cursor?.close()
        }

        return xdFileList
    }

    /**
     * Same pattern as getApks but for document extensions (Word, PDF, spreadsheets, presentations,
     * plain text and EPUB), sorted by DATE_MODIFIED descending, with extra filters on hidden
     * files, directories and names containing "allRule".
     */
    fun getDocuments(mContext: Context?, keyword: String = ""): MutableList<XdFile>? {
        val xdFileList: MutableList<XdFile> = mutableListOf()
        var cursor: Cursor? = null
        val contentResolver: ContentResolver? = mContext?.contentResolver
        try {
            // Nine OR'd LIKE clauses, one for each entry of selectionArgs in the same order; when
            // adding an extension, add both a clause here and a pattern below so the count of ?
            // placeholders matches the count of arguments.
            val selection =
                "(${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ? or ${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ? or ${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ?" + " or ${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ? or ${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ? or ${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ? or ${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ? " + "or ${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ? or ${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ?)"
            // Every pattern ends with its extension, so "%.doc" does not match "x.docx"; that is
            // why docx, xlsx and pptx need their own entries.
            val selectionArgs = arrayOf(
                "%$keyword%.doc",
                "%$keyword%.docx",
                "%$keyword%.pdf",
                "%$keyword%.xls",
                "%$keyword%.xlsx",
                "%$keyword%.ppt",
                "%$keyword%.pptx",
                "%$keyword%.txt",
                "%$keyword%.epub"
            )
            cursor = contentResolver?.query(
                MediaStore.Files.getContentUri("external"),
                null,
                selection,
                selectionArgs,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " COLLATE NOCASE  DESC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    var displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                    val time =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED))
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED))
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = ""
                    }
                    val bean = XdFile().apply {
                        this.size = size
                        this.path = path
                        this.title = displayName
                        this.name = displayName
                        this.displayName = displayName
                        this.dateAdded = addedTime
                        this.lastModified = time
                        isDirectory = false
                        isFile = true
                    }

                    // File(path).isHidden drops dot-prefixed names, FileUtils.isDir drops rows
                    // whose path is a directory, and the "allRule" test drops any name containing
                    // that text in any letter case. The checks run left to right and stop at the
                    // first failure.
                    if (size > 0 && !File(path).isHidden && FileUtils.isFileExists(path) && !FileUtils.isDir(
                            path
                        ) && !displayName.contains("allRule", true)
                    ) {
                        xdFileList.add(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return xdFileList
    }

    /**
     * Matches the DATA column, which holds the full path, rather than the display name, against
     * fileType and fileType plus "x": for "doc" the patterns are "%.doc" and "%.docx", for "xls"
     * they are "%.xls" and "%.xlsx". fileType is expected without a leading dot. Unlike
     * getDocuments it does not skip hidden files.
     */
    fun getDocumentsByFileType(mContext: Context?, fileType: String): MutableList<XdFile>? {
        val xdFileList: MutableList<XdFile> = mutableListOf()
        var cursor: Cursor? = null
        val contentResolver: ContentResolver? = mContext?.contentResolver
        try {
            // The closing parenthesis is concatenated separately, giving "(_data LIKE ? or _data
            // LIKE ?)".
            val selection =
                "(${MediaStore.Files.FileColumns.DATA} LIKE ? or ${MediaStore.Files.FileColumns.DATA} LIKE ?" + ")"
            // fileType is bound, so it reaches SQL only as a LIKE pattern; a fileType containing %
            // widens the match.
            val selectionArgs = arrayOf("%.$fileType", "%.${fileType}x")
            cursor = contentResolver?.query(
                MediaStore.Files.getContentUri("external"),
                null,
                selection,
                selectionArgs,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " COLLATE NOCASE  DESC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    var displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                    val time =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED))
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED))
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = ""
                    }
                    val bean = XdFile().apply {
                        this.size = size
                        this.path = path
                        this.title = displayName
                        this.name = displayName
                        this.displayName = displayName
                        this.dateAdded = addedTime
                        this.lastModified = time
                        isDirectory = false
                        isFile = true
                    }

                    // Same keep rule as getDocuments except that hidden files are not excluded.
                    if (size > 0 && FileUtils.isFileExists(path) && !FileUtils.isDir(path) && !displayName.contains(
                            "allRule", true
                        )
                    ) {
                        xdFileList.add(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return xdFileList
    }

    /**
     * Name search across the whole Files collection, newest modification first. Unlike the typed
     * readers it leaves isFile and isDirectory unset while building the bean; those are filled
     * from the file system only for rows that pass the filter, so a matching directory row that
     * passes the size check comes back flagged as a directory.
     */
    fun getFileBySearch(mContext: Context?, keyword: String): MutableList<XdFile>? {
        val xdFileList: MutableList<XdFile> = mutableListOf()
        var cursor: Cursor? = null
        val contentResolver: ContentResolver? = mContext?.contentResolver
        try {
            val selection = "(${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ?)"
            // An empty keyword gives "%%", which matches every row, so passing "" lists the entire
            // Files collection.
            val selectionArgs = arrayOf("%$keyword%")
            cursor = contentResolver?.query(
                MediaStore.Files.getContentUri("external"),
                null,
                selection,
                selectionArgs,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " COLLATE NOCASE  DESC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    var displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                    val time = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                    )
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED))
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = ""
                    }
                    val bean: XdFile = XdFile().apply {
                        this.size = size
                        this.path = path
                        this.title = displayName
                        this.name = displayName
                        this.displayName = displayName
                        this.dateAdded = addedTime
                        this.lastModified = time
                    }


                    // The extension test is exact and case-sensitive: "clip.ts" is dropped but
                    // "clip.TS" is kept, and a name with no dot is compared as a whole, so a file
                    // named just "ts" is dropped too.
                    if (size > 0 && displayName.substringAfterLast(".") != "ts" && FileUtils.isFileExists(
                            path
                        )
                    ) {
                        // The File is created only after the existence check, so isDirectory and
                        // isFile describe a path that existed a moment earlier.
                        val tFile = File(path)
                        bean.isDirectory = tFile.isDirectory
                        bean.isFile = tFile.isFile
                        xdFileList.add(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return xdFileList
    }

    /**
     * Folds every existing image into one XdFile per bucket, ordered by each bucket's most
     * recently modified image. Each folder entry carries the parent directory as path, the number
     * of images in count and their total bytes in length. A null context or a failed query returns
     * whatever was built so far, possibly an empty list.
     */
    fun getImageFolders(mContext: Context?): ArrayList<XdFile> {
        val imageFolders = ArrayList<XdFile>()
        val bucketIds = ArrayList<String>()
        val contentResolver: ContentResolver? = mContext?.contentResolver
        var cursor: Cursor? = null
        try {
            // An explicit projection keeps the cursor narrow; RELATIVE_PATH is appended only on
            // Android Q and later, where that column exists, and spreading an empty array adds
            // nothing on older versions.
            val projection = arrayOf(
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.SIZE,
                *if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(MediaStore.Files.FileColumns.RELATIVE_PATH) else emptyArray<String>(),
            )
            // No selection, so all external images are scanned; because of the DATE_MODIFIED
            // descending sort, the first row seen for each bucket is its newest image, and that
            // row supplies the folder's dates and path.
            cursor = contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " COLLATE NOCASE  DESC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Read as a string so it can act as the key in bucketIds.
                    val bucketId =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE))
                    val name =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
                    val time = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED)
                    )
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED))

                    // Existence is the only filter here: unlike getImages, zero-size images are
                    // still counted.
                    if (FileUtils.isFileExists(path)) {
                        // bucketIds is kept index-aligned with imageFolders, so indexOf on it
                        // finds the folder entry to update. Both contains and indexOf are linear
                        // scans, so the work grows with rows times buckets.
                        if (bucketIds.contains(bucketId)) {
                            // Only count and length change for an existing bucket; its path, name
                            // and dates stay as set by its first row.
                            imageFolders[bucketIds.indexOf(bucketId)].count += 1
                            imageFolders[bucketIds.indexOf(bucketId)].length += size
                        } else {
                            // For a new bucket, length starts at this image's size and count is
                            // raised by one right after the add; three images of 10, 20 and 30
                            // bytes in one bucket end with count 3 and length 60.
                            val item = XdFile().apply {
                                this.path = path.substringBeforeLast(File.separator)
                                this.bucketId = bucketId
                                isDirectory = true
                                isFile = false
                                lastModified = time
                                dateAdded = addedTime
                                length = size
                                // When MediaStore gives no bucket name, the parent directory path
                                // stands in for it, and a parent equal to "/storage/emulated/0"
                                // ignoring case is shown as "0".
                                if (TextUtils.isEmpty(name)) {
                                    val parentPath: String = path.substringBeforeLast(
                                        File.separator
                                    )
                                    bucketDisplayName = if (parentPath.equals(
                                            "/storage/emulated/0",
                                            true
                                        )
                                    ) {
                                        "0"
                                    } else {
                                        parentPath
                                    }
                                } else {
                                    bucketDisplayName = name
                                }
                            }
                            // The item and its id are appended together so both lists share the
                            // same index; the count update that follows depends on that alignment.
                            imageFolders.add(item)
                            bucketIds.add(bucketId)
                            imageFolders[bucketIds.indexOf(bucketId)].count += 1
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
            // bucketIds is local, so clearing it only drops the lookup table; the folder entries
            // being returned are unaffected.
            bucketIds.clear()
        }
        return imageFolders
    }

    /**
     * Lists individual images, optionally narrowed to display names containing keyword; with an
     * empty keyword both selection and arguments are null, so every external image is returned.
     * Each bean also carries its bucket name, with null stored as "".
     */
    fun getImages(mContext: Context?, keyword: String = ""): MutableList<XdFile>? {
        val xdFileList: MutableList<XdFile> = mutableListOf()
        var cursor: Cursor? = null
        val contentResolver: ContentResolver? = mContext?.contentResolver
        try {
            val selection = if (!TextUtils.isEmpty(keyword)) {
                "(${MediaStore.Images.ImageColumns.DISPLAY_NAME} LIKE ?)"
            } else {
                null
            }
            val selectionArgs = if (!TextUtils.isEmpty(keyword)) {
                arrayOf("%$keyword%")
            } else {
                null
            }
            cursor = contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " COLLATE NOCASE  DESC "
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                    var displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE))
                    val time = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED)
                    )
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED))

                    var bucketDisplayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = ""
                    }
                    if (TextUtils.isEmpty(bucketDisplayName)) {
                        bucketDisplayName = ""
                    }
                    val bean: XdFile = XdFile().apply {
                        this.size = size
                        this.path = path
                        this.title = displayName
                        this.name = displayName
                        this.displayName = displayName
                        this.dateAdded = addedTime
                        this.lastModified = time
                        isDirectory = false
                        isFile = true
                        this.bucketDisplayName = bucketDisplayName
                    }

                    // Same keep rule as the other file readers: positive size and a path still
                    // present on disk.
                    if (size > 0 && FileUtils.isFileExists(path)) {
                        xdFileList.add(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return xdFileList
    }

    /**
     * Lists the images in one bucket, such as one whose id came from an entry returned by
     * getImageFolders, newest modification first.
     */
    fun getImagesByBucketId(mContext: Context?, bucketId: String): MutableList<XdFile>? {
        val xdFileList: MutableList<XdFile> = mutableListOf()
        var cursor: Cursor? = null
        val contentResolver: ContentResolver? = mContext?.contentResolver
        try {
            // The argument carries no wildcards, so this LIKE acts as an equality test ignoring
            // ASCII case, matching only rows whose BUCKET_ID equals bucketId.
            val selection = "${MediaStore.Images.ImageColumns.BUCKET_ID} LIKE ?"
            val selectionArgs = arrayOf(bucketId)
            cursor = contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " COLLATE NOCASE  DESC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                    var displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE))
                    val time = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED)
                    )
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED))
                    var bucketDisplayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))

                    if (TextUtils.isEmpty(displayName)) {
                        displayName = ""
                    }
                    if (TextUtils.isEmpty(bucketDisplayName)) {
                        bucketDisplayName = ""
                    }
                    val bean: XdFile = XdFile().apply {
                        this.size = size
                        this.path = path
                        this.path = path
                        this.title = displayName
                        this.name = displayName
                        this.displayName = displayName
                        this.dateAdded = addedTime
                        this.lastModified = time
                        this.bucketDisplayName = bucketDisplayName
                        isFile = true
                        isDirectory = false
                    }

                    if (size > 0 && FileUtils.isFileExists(path)) {
                        xdFileList.add(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return xdFileList
    }

    /**
     * Folds audio tracks longer than one second into one XdFile per folder. On Android Q and later
     * the key is MediaStore's BUCKET_ID; before Q the projection omits that column and the key is
     * the parent directory taken from DATA. There is no catch block, so after the cursor is closed
     * any query or column error reaches the caller.
     */
    fun getMusicFolders(mContext: Context?): ArrayList<XdFile> {
        val folders = ArrayList<XdFile>()
        val bucketIds = ArrayList<String>()
        val contentResolver = mContext?.contentResolver

        var cursor: Cursor? = null
        try {
            // The two spread entries add BUCKET_ID and BUCKET_DISPLAY_NAME only on Q and later;
            // the reads below use the same version test, so getColumnIndexOrThrow is never asked
            // for a column left out of the projection.
            val projection = arrayOf(
                MediaStore.Audio.AudioColumns._ID,
                *if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(MediaStore.Audio.AudioColumns.BUCKET_ID) else emptyArray<String>(),
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.DATE_ADDED,
                MediaStore.Audio.AudioColumns.DATE_MODIFIED,
                MediaStore.Audio.AudioColumns.SIZE,
                *if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(MediaStore.Audio.AudioColumns.BUCKET_DISPLAY_NAME) else emptyArray<String>(),
                MediaStore.Audio.AudioColumns.ALBUM
            )
            // DATE_MODIFIED descending, so the first row of each folder is its most recently
            // modified track.
            cursor = contentResolver?.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Audio.AudioColumns.DATE_MODIFIED + " COLLATE NOCASE  DESC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val bucketId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.BUCKET_ID))
                    } else {
                        // Example before Q: a track at /sdcard/Music/a.mp3 gets the key
                        // "/sdcard/Music", so every track in that directory lands in one entry. On
                        // those versions an entry's bucketId equals its path, and
                        // getMusicsByBucketIdOrPath queries by folderPath there.
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA))
                            .substringBeforeLast(File.separator)
                    }
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA))
                    val time = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_MODIFIED)
                    )
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE))
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_ADDED))
                    val time3 =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION))
                    // Before Q the name is "", which sends every folder through the parent-path
                    // fallback below.
                    val bucketDisplayName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.BUCKET_DISPLAY_NAME))
                    } else {
                        ""
                    }
                    val column_album =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM))
                    // DURATION is in milliseconds, so this keeps tracks longer than one second;
                    // unlike getMusics, zero-size tracks are not excluded here.
                    if (time3 > 1000 && FileUtils.isFileExists(path)) {
                        if (!bucketIds.contains(bucketId)) {
                            // The first track seen for a folder supplies its dates and album;
                            // later tracks only add to count and length.
                            val item = XdFile().apply {
                                this.path = path.substringBeforeLast(File.separator)
                                this.bucketId = bucketId
                                isDirectory = true
                                isFile = false
                                lastModified = time
                                dateAdded = addedTime
                                length = size
                                album = column_album
                            }
                            if (TextUtils.isEmpty(bucketDisplayName)) {
                                val parentPath: String = path.substringBeforeLast(
                                    File.separator
                                )
                                item.bucketDisplayName = if (parentPath.equals(
                                        "/storage/emulated/0",
                                        true
                                    )
                                ) {
                                    "0"
                                } else {
                                    parentPath
                                }
                            } else {
                                item.bucketDisplayName = bucketDisplayName
                            }
                            // Same paired append as getImageFolders, keeping folders and bucketIds
                            // on the same index.
                            folders.add(item)
                            bucketIds.add(bucketId)
                            folders[bucketIds.indexOf(bucketId)].count++
                        } else {
                            // Existing folder: add this track's bytes and count it.
                            folders[bucketIds.indexOf(bucketId)].length += size
                            folders[bucketIds.indexOf(bucketId)].count++
                        }
                    }
                }
            }
        } finally {
            cursor?.close()
            bucketIds.clear()
        }
        return folders
    }

    /**
     * Lists audio tracks with artist, album, duration and an album-art URI derived from ALBUM_ID.
     * Tracks of one second or less, empty files and missing paths are dropped. With an empty
     * keyword both selection and arguments are null and all external audio is scanned.
     */
    fun getMusics(mContext: Context?, keyword: String = ""): MutableList<XdFile>? {
        val xdFileList: MutableList<XdFile> = mutableListOf()
        var cursor: Cursor? = null
        val contentResolver: ContentResolver? = mContext?.contentResolver
        try {
            val selection = if (!TextUtils.isEmpty(keyword)) {
                "(${MediaStore.Audio.AudioColumns.DISPLAY_NAME} LIKE ?)"
            } else {
                null
            }
            val selectionArgs = if (!TextUtils.isEmpty(keyword)) {
                arrayOf("%$keyword%")
            } else {
                null
            }
            cursor = contentResolver?.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                MediaStore.Audio.Media.DATE_MODIFIED + " COLLATE NOCASE  DESC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The numeric row id is stored on the bean, unlike the file readers, which
                    // leave id unset.
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA))
                    var displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME))
                    // Feeds getMediaStoreAlbumCoverUri below to build the track's coverUri.
                    val albumId =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID))
                    var column_album =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM))
                    val column_artist =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE))
                    // Read as Int and widened to Long when stored; compared with 1000 milliseconds
                    // in the keep test.
                    val duration =
                        cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION))
                    val time = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_MODIFIED)
                    )
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_ADDED))
                    val bucketDisplayName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.BUCKET_DISPLAY_NAME))
                    } else {
                        ""
                    }
                    if (TextUtils.isEmpty(column_album)) {
                        column_album = ""
                    }
                    var column_artist_ = column_artist
                    // Angle brackets are removed from the artist, so "<abc>" becomes "abc"; a null
                    // or empty artist becomes "".
                    if (!TextUtils.isEmpty(column_artist)) {
                        column_artist_ = column_artist_.replace("<", "").replace(">", "")
                    } else {
                        column_artist_ = ""
                    }

                    if (TextUtils.isEmpty(displayName)) {
                        displayName = ""
                    }
                    val bean: XdFile = XdFile().apply {
                        this.size = size
                        this.path = path
                        this.id = id
                        this.duration = duration.toLong()
                        this.author = column_artist_
                        this.title = displayName
                        this.name = displayName
                        this.displayName = displayName
                        this.dateAdded = addedTime
                        this.lastModified = time
                        this.album = column_album
                        // Set for every track, whether or not art exists for that album.
                        this.coverUri = getMediaStoreAlbumCoverUri(albumId).toString()
                        isFile = true
                        isDirectory = false
                    }
                    // The fallback name is the parent path cut at the last "/", so
                    // "/sdcard/Music/a.mp3" gives "/sdcard/Music"; before Q this branch is always
                    // taken because the name was set to "".
                    if (bucketDisplayName.isNullOrEmpty()) {
                        bean.bucketDisplayName = path.substringBeforeLast("/")
                    } else {
                        bean.bucketDisplayName = bucketDisplayName
                    }
                    if (size > 0 && duration > 1000 && FileUtils.isFileExists(path)) {
                        xdFileList.add(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return xdFileList
    }

    /**
     * Lists the tracks directly inside one folder. Before Q the query matches DATA by a folderPath
     * prefix, from Q on it matches BUCKET_ID, and in both cases the parent-path test below keeps
     * only tracks whose parent directory equals folderPath exactly, so both arguments matter on
     * every version.
     */
    fun getMusicsByBucketIdOrPath(
        mContext: Context?, bucketId: String, folderPath: String
    ): MutableList<XdFile>? {
        val xdFileList: MutableList<XdFile> = mutableListOf()
        val contentResolver = mContext?.contentResolver

        var cursor: Cursor? = null
        try {
            val selection = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                "${MediaStore.Audio.AudioColumns.DATA} like ?"
            } else {
                "${MediaStore.Audio.AudioColumns.BUCKET_ID} LIKE ?"
            }
            val selectionArgs = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // The prefix pattern "/sdcard/Music%" also matches "/sdcard/Music/sub/b.mp3" and
                // "/sdcard/Music2/c.mp3"; the exact parent test below removes both.
                arrayOf("$folderPath%")
            } else {
                arrayOf(bucketId)
            }
            cursor = contentResolver?.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                MediaStore.Audio.Media.DATE_MODIFIED + " COLLATE NOCASE  DESC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA))
                    var displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE))
                    val duration =
                        cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION))
                    val column_artist =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST))
                    val time = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_MODIFIED)
                    )
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_ADDED))
                    // Below Q the name is ""; on Q and later a null is turned into "" just below.
                    var bucketDisplayName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.BUCKET_DISPLAY_NAME))
                    } else {
                        ""
                    }
                    var column_artist_ = ""

                    if (TextUtils.isEmpty(displayName)) {
                        displayName = ""
                    }
                    if (TextUtils.isEmpty(bucketDisplayName)) {
                        bucketDisplayName = ""
                    }
                    if (!TextUtils.isEmpty(column_artist)) {
                        column_artist_ = column_artist.replace("<", "")
                        column_artist_ = column_artist_.replace(">", "")
                    }
                    // Exact string comparison, so folderPath must have no trailing separator and
                    // the same case as DATA; "/sdcard/Music/" would match nothing, because the
                    // parent of "/sdcard/Music/a.mp3" is "/sdcard/Music".
                    if (path.substringBeforeLast(File.separator) == folderPath) {
                        val item = XdFile().apply {
                            this.size = size
                            this.path = path
                            this.id = id
                            this.duration = duration.toLong()
                            this.author = column_artist_
                            this.title = displayName
                            this.name = displayName
                            this.displayName = displayName
                            this.dateAdded = addedTime
                            this.lastModified = time
                            this.bucketDisplayName = bucketDisplayName
                            isFile = true
                            isDirectory = false
                        }
                        // Same thresholds as getMusics: positive size, longer than one second, and
                        // present on disk.
                        if (size > 0 && duration > 1000 && FileUtils.isFileExists(path)) {
                            xdFileList.add(item)
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return xdFileList
    }

    /**
     * Lists archives whose display name contains keyword and ends in .zip, .rar or .7z, newest
     * modification first, with the same keep rule as getApks.
     */
    fun getZipped(mContext: Context?, keyword: String = ""): MutableList<XdFile>? {
        val xdFileList: MutableList<XdFile> = mutableListOf()
        var cursor: Cursor? = null
        val contentResolver: ContentResolver? = mContext?.contentResolver
        try {
            val selection =
                "(${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ? or ${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ? or ${MediaStore.Files.FileColumns.DISPLAY_NAME} LIKE ?)"
            // Three patterns for the three placeholders above; their order does not matter because
            // the clauses are OR'd.
            val selectionArgs = arrayOf("%$keyword%.zip", "%$keyword%.rar", "%$keyword%.7z")
            cursor = contentResolver?.query(
                MediaStore.Files.getContentUri("external"),
                null,
                selection,
                selectionArgs,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " COLLATE NOCASE  DESC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    var displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                    val time =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED))
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED))

                    if (TextUtils.isEmpty(displayName)) {
                        displayName = ""
                    }
                    val bean: XdFile = XdFile().apply {
                        this.size = size
                        this.path = path
                        this.title = displayName
                        this.name = displayName
                        this.displayName = displayName
                        this.dateAdded = addedTime
                        this.lastModified = time
                        isDirectory = false
                        isFile = true
                    }

                    if (size > 0 && FileUtils.isFileExists(path)) {
                        xdFileList.add(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return xdFileList
    }

    /**
     * Folds video files into folders, choosing rows from the Files collection by file-name
     * extension rather than from the video table. The query runs only on Android O and later,
     * where the Bundle form of query exists; on older versions the cursor stays null and an empty
     * list is returned. As in getMusicFolders there is no catch, so errors reach the caller after
     * cleanup.
     */
    fun getVideoFolders(mContext: Context?): ArrayList<XdFile> {
        val folders = ArrayList<XdFile>()
        val bucketIds = ArrayList<String>()
        val contentResolver: ContentResolver? = mContext?.contentResolver
        var cursor: Cursor? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val bundle = Bundle().apply {
                    // A literal SQL selection with no bound arguments; LIKE ignores ASCII case, so
                    // names ending in ".MP4" match as well.
                    putString(
                        ContentResolver.QUERY_ARG_SQL_SELECTION,
                        "(_display_name LIKE '%.mp4' or _display_name LIKE '%.rmvb' or _display_name LIKE '%.mpg4' or _display_name LIKE '%.mpeg' or _display_name LIKE '%.m4v' or _display_name LIKE '%.m4u')"
                    )
                    // 1 is ContentResolver.QUERY_SORT_DIRECTION_DESCENDING, so with DATE_ADDED as
                    // the sort column rows arrive newest-added first.
                    putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, 1)
                    putStringArray(
                        ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        arrayOf(MediaStore.Files.FileColumns.DATE_ADDED)
                    )
                }
                // The Files collection, not the video table; the extension selection alone limits
                // rows to videos.
                val queryUri = MediaStore.Files.getContentUri("external")
                cursor = contentResolver?.query(queryUri, null, bundle, null)
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The Files cursor is read with Video column constants, which name the shared
                    // MediaStore columns; getColumnIndexOrThrow throws if one is absent.
                    val id =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA))
                    var displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE))
                    val modifiedDate =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED))
                    val addedDate =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_ADDED))
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = ""
                    }
                    // Bucket id and name come from the same Files row and group videos by their
                    // containing folder as MediaStore records it.
                    val bucketId =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID))
                    val bucketDisplayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME))

                    // Keeps files over 3000 bytes that still exist and whose extension is not
                    // exactly "ts"; a row failing any test adds nothing to its folder's count or
                    // length.
                    if (size > 3000 && FileUtils.isFileExists(path) && displayName.substringAfterLast(
                            "."
                        ) != "ts"
                    ) {
                        // Same index-aligned bucketIds lookup as getImageFolders; the first row
                        // per bucket, the newest-added one, sets the folder's path and dates.
                        if (!bucketIds.contains(bucketId)) {
                            val item = XdFile().apply {
                                this.path = path.substringBeforeLast(File.separator)
                                this.bucketId = bucketId
                                isDirectory = true
                                isFile = false
                                lastModified = modifiedDate
                                dateAdded = addedDate
                                length = size
                                if (TextUtils.isEmpty(bucketDisplayName)) {
                                    val parentPath: String = path.substringBeforeLast(
                                        File.separator
                                    )
                                    this.bucketDisplayName = if (parentPath.equals(
                                            "/storage/emulated/0",
                                            true
                                        )
                                    ) {
                                        "0"
                                    } else {
                                        parentPath
                                    }
                                } else {
                                    this.bucketDisplayName = bucketDisplayName
                                }
                            }
                            // folders and bucketIds grow together, keeping their indexes aligned
                            // for the lookups.
                            folders.add(item)
                            bucketIds.add(bucketId)
                            folders[bucketIds.indexOf(bucketId)].count += 1
                        } else {
                            folders[bucketIds.indexOf(bucketId)].count += 1
                            folders[bucketIds.indexOf(bucketId)].length += size
                        }
                    }
                }
            }


        } finally {
            cursor?.close()
            bucketIds.clear()
        }
        return folders
    }

    /**
     * Lists videos from the video table with duration, album and bucket name. Only rows with
     * DURATION over 3000 milliseconds, positive size, a path on disk and an extension other than
     * exactly "ts" are kept. There is no catch block, so a failing query or column lookup throws
     * to the caller after the cursor is closed.
     */
    fun getVideos(mContext: Context?, keyword: String = ""): MutableList<XdFile>? {
        val xdFileList: MutableList<XdFile> = mutableListOf()
        var cursor: Cursor? = null
        val contentResolver: ContentResolver? = mContext?.contentResolver
        try {
            val selection = if (!TextUtils.isEmpty(keyword)) {
                "(${MediaStore.Video.VideoColumns.DISPLAY_NAME} LIKE ?)"
            } else {
                null
            }
            val selectionArgs = if (!TextUtils.isEmpty(keyword)) {
                arrayOf("%$keyword%")
            } else {
                null
            }
            // With a keyword the selection narrows to display names containing it; an empty
            // keyword passes nulls and lists every video, newest modification first.
            cursor = contentResolver?.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                MediaStore.Video.Media.DATE_MODIFIED + " COLLATE NOCASE  DESC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA))
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID))
                    val displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME))
                    val resolution =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.RESOLUTION))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE))
                    val duration =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION))
                    val time = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED)
                    )
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_ADDED))
                    val column_title =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE))
                    val column_album =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ALBUM))
                    val bucketDisplayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME))
                    // Duration, size and existence are tested first; the extension test runs only
                    // for rows that pass them.
                    if (duration > 3000 && size > 0 && FileUtils.isFileExists(path)) {
                        if (displayName.substringAfterLast(".") != "ts") {
                            val bean = XdFile().apply {
                                this.duration = duration
                                this.size = size
                                this.length = size
                                this.path = path
                                title = displayName
                                name = displayName
                                this.displayName = displayName
                                this.dateAdded = addedTime
                                this.lastModified = time
                                // Replaces the display-name title set above with MediaStore's
                                // TITLE value, so the final title can differ from the file name.
                                this.title = column_title
                                isFile = true
                                isDirectory = false
                                // album and bucketDisplayName are copied only when non-null, so
                                // otherwise the bean keeps whatever defaults XdFile gives them.
                                if (column_album != null) {
                                    album = column_album
                                }
                                if (bucketDisplayName != null) {
                                    this.bucketDisplayName = bucketDisplayName
                                }
                            }
                            xdFileList.add(bean)
                        }
                    }
                }

            }
        } finally {
            cursor?.close()
        }

        return xdFileList
    }

    /**
     * Flat list of video files chosen by extension from the Files collection, newest-added first,
     * using the same selection and sort as getVideoFolders; below Android O nothing is queried and
     * the list is empty.
     */
    fun getVideosByExtension(mContext: Context?): MutableList<XdFile>? {
        val xdFileList: MutableList<XdFile> = mutableListOf()
        var cursor: Cursor? = null
        val contentResolver: ContentResolver? = mContext?.contentResolver
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val bundle = Bundle()
                bundle.putString(
                    ContentResolver.QUERY_ARG_SQL_SELECTION,
                    "(_display_name LIKE '%.mp4' or _display_name LIKE '%.rmvb' or _display_name LIKE '%.mpg4' or _display_name LIKE '%.mpeg' or _display_name LIKE '%.m4v' or _display_name LIKE '%.m4u')"
                )
                bundle.putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION, 1
                )
                bundle.putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(
                        MediaStore.Files.FileColumns.DATE_ADDED
                    )
                )
                val queryUri: Uri =
                    MediaStore.Files.getContentUri("external")
                cursor =
                    contentResolver?.query(queryUri, null, bundle, null)
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA))
                    var displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE))
                    val time =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED))
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_ADDED))
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = ""
                    }
                    val bean = XdFile().apply {
                        this.size = size
                        this.path = path
                        this.title = displayName
                        this.name = displayName
                        this.displayName = displayName
                        this.dateAdded = addedTime
                        this.lastModified = time
                    }


                    // Both date fields take the later of DATE_ADDED and DATE_MODIFIED: a file
                    // added at 1700 and modified at 1600 reports 1700 for both; when the two are
                    // equal the else branch stores that same value.
                    if (addedTime > time) {
                        bean.dateAdded = addedTime
                        bean.lastModified = addedTime
                    } else {
                        bean.dateAdded = time
                        bean.lastModified = time
                    }
                    if (size > 3000 && FileUtils.isFileExists(path) && displayName.substringAfterLast(
                            "."
                        ) != "ts"
                    ) {
                        // The flags come from the file system because rows of the Files collection
                        // can describe directories as well as files.
                        val tFile = File(path)
                        bean.isDirectory = tFile.isDirectory
                        bean.isFile = tFile.isFile
                        xdFileList.add(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return xdFileList
    }

    /**
     * Lists the videos in one bucket, newest modification first, with the plain size-and-existence
     * keep rule; unlike getVideos, no duration or extension filter is applied.
     */
    fun getVideoByBucketId(mContext: Context?, bucketId: String): MutableList<XdFile>? {
        val xdFileList: MutableList<XdFile> = mutableListOf()
        var cursor: Cursor? = null
        val contentResolver: ContentResolver? = mContext?.contentResolver
        try {
            val selection = "${MediaStore.Video.VideoColumns.BUCKET_ID} LIKE ?"
            val selectionArgs = arrayOf(bucketId)
            cursor = contentResolver?.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                MediaStore.Video.VideoColumns.DATE_MODIFIED + " COLLATE NOCASE " + " DESC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA))
                    var displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE))
                    val time = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED)
                    )
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_ADDED))
                    // Read through the Images constant, which names the same bucket_display_name
                    // column the video table has.
                    val bucketDisplayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))

                    if (TextUtils.isEmpty(displayName)) {
                        displayName = ""
                    }

                    val bean = XdFile().apply {
                        this.size = size
                        this.path = path
                        this.path = path
                        this.title = displayName
                        this.name = displayName
                        this.displayName = displayName
                        this.dateAdded = addedTime
                        this.lastModified = time
                        isFile = true
                        isDirectory = false
                        // An empty bucket name falls back to the parent directory path, cut at the
                        // last "/".
                        if (TextUtils.isEmpty(bucketDisplayName)) {
                            this.bucketDisplayName = path.substringBeforeLast("/")
                        } else {
                            this.bucketDisplayName = bucketDisplayName
                        }
                    }
                    if (size > 0 && FileUtils.isFileExists(path)) {
                        xdFileList.add(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return xdFileList
    }

    /**
     * Recent-files feed across documents, APKs, images, audio, video, playlist files, archives and
     * web pages, newest-added first. The provider returns at most 100 rows and count then caps how
     * many are kept, so the default count of 0 keeps none. Below Android O nothing is queried and
     * the list is empty.
     */
    fun getRecentFile(mContext: Context?, count: Int = 0): MutableList<XdFile>? {
        val xdFileList: MutableList<XdFile> = mutableListOf()
        var cursor: Cursor? = null
        val contentResolver: ContentResolver? = mContext?.contentResolver
        try {
            // Limit and offset query arguments in a Bundle need Android O; older versions fall
            // through with a null cursor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val bundle = Bundle()
                // Offset 0 and limit 100 ask the provider for the first 100 matches in sort order;
                // rows dropped by the tests below are not replaced, so fewer than count can come
                // back even when more matching files exist.
                bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, 0)
                bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, 100)
                // One literal selection of OR'd extension patterns with no bound arguments; LIKE
                // ignores ASCII case, so "%.FLAC" also matches ".flac".
                bundle.putString(
                    ContentResolver.QUERY_ARG_SQL_SELECTION,
                    "(_display_name LIKE '%.txt' or _display_name LIKE '%.docx' or _display_name LIKE '%.pdf' or _display_name LIKE '%.xls' or _display_name LIKE '%.xlsx' or _display_name LIKE '%.ppt' or _display_name LIKE '%.pptx' or _display_name LIKE '%.txt' or _display_name LIKE '%.epub' or _display_name LIKE '%.apk' or _display_name LIKE '%.jpg' or _display_name LIKE '%.jpeg' or _display_name LIKE '%.gif' or _display_name LIKE '%.png' or _display_name LIKE '%.webp' or _display_name LIKE '%.bmp' or _display_name LIKE '%.mp3' or _display_name LIKE '%.wma' or _display_name LIKE '%.wav' or _display_name LIKE '%.FLAC' or _display_name LIKE '%.APE' or _display_name LIKE '%.mpga' or _display_name LIKE '%.mp4' or _display_name LIKE '%.rmvb' or _display_name LIKE '%.mpg4' or _display_name LIKE '%.mpeg' or _display_name LIKE '%.m4v' or _display_name LIKE '%.m4u' or _display_name LIKE '%.m3u8' or _display_name LIKE '%.m3u' or _display_name LIKE '%.zip' or _display_name LIKE '%.rar' or _display_name LIKE '%.7z' or _display_name LIKE '%.html' or _display_name LIKE '%.htm' or _display_name LIKE '%.mht')"
                )
                bundle.putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION, 1
                )
                bundle.putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(
                        MediaStore.Files.FileColumns.DATE_ADDED
                    )
                )

                val queryUri: Uri =
                    MediaStore.Files.getContentUri("external")
                cursor =
                    contentResolver?.query(queryUri, null, bundle, null)
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                    val path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    var displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                    val size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                    val time =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED))
                    val addedTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED))
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = ""
                    }

                    val bean = XdFile().apply {
                        this.size = size
                        this.path = path
                        this.title = displayName
                        this.name = displayName
                        this.displayName = displayName
                        this.dateAdded = addedTime
                        this.lastModified = time
                    }

                    // As in getVideosByExtension, both date fields take the later of the added and
                    // modified times.
                    if (addedTime > time) {
                        bean.dateAdded = addedTime
                        bean.lastModified = addedTime
                    } else {
                        bean.dateAdded = time
                        bean.lastModified = time
                    }
                    // Size must exceed 100 bytes. The count test comes last, so once count files
                    // are kept the remaining rows still run the size and disk checks before being
                    // discarded; with count 20 the first 20 qualifying rows of at most 100 are
                    // kept.
                    if (size > 100 && displayName.substringAfterLast(".") != "ts" && FileUtils.isFileExists(
                            path
                        ) && xdFileList.size < count
                    ) {
                        val tFile = File(path)
                        bean.isDirectory = tFile.isDirectory
                        bean.isFile = tFile.isFile
                        xdFileList.add(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return xdFileList
    }

    /**
     * Returns the path of a fixed subfolder under the public Downloads directory; it only builds
     * the path, and nothing here creates the folder.
     */
    fun getUnzipDirPath(): String {
        val dirPath = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "OneBrowser/Extracted"
        )
        return dirPath.path
    }


    /**
     * Opens item with an ACTION_VIEW intent through this app's FileProvider, choosing the MIME
     * type from item.suffix. For the APK type on Android O and later it first checks whether the
     * app may request installs and, if not, opens the system settings page for that permission
     * instead, so the install has to be started again after the user grants it. Any exception,
     * such as no matching activity, is printed and swallowed.
     */
    fun installApk(item: XdFile, context: Context) {
        try {
            var type: String? = "*/*"
            val suffix = item.suffix
            val bean = MimeType.map[suffix]

            if (".bin" == suffix) {
                type = MimeType.map[".apk"]
            } else if (!TextUtils.isEmpty(bean)) {
                type = bean
            }
            // ACTION_VIEW lets the system pick a handler from the URI and type; for the APK type
            // that is the package installer.
            val intent = Intent(Intent.ACTION_VIEW)
            val apkFile = File(item.path)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            var flag = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                flag = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            intent.flags = flag
            // The authority is packageName plus ".fileprovider", which has to match a provider
            // declared in the app manifest; getUriForFile throws IllegalArgumentException for a
            // file outside that provider's configured paths, and the catch below absorbs it.
            intent.setDataAndType(
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apkFile),
                type
            )
            // Only the APK type goes through the permission gate; every other type is launched
            // directly for any app able to view it.
            if ("application/vnd.android.package-archive" == type) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // canRequestPackageInstalls reports whether the user has allowed this app to
                    // install packages.
                    if (context.packageManager.canRequestPackageInstalls()) {
                        context.startActivity(intent)
                    } else {
                        //未开启安装未知应用权限
                        val packageURI: Uri = Uri.parse("package:" + context.packageName)
                        // ACTION_MANAGE_UNKNOWN_APP_SOURCES with a package: URI opens this app's
                        // own toggle; the install intent itself is not sent in this branch.
                        val settingsIntent = Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI
                        )
                        context.startActivity(settingsIntent)
                    }
                } else {
                    context.startActivity(intent)
                }
            } else {
                context.startActivity(intent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as the XdFile overload, but the file and suffix come from a download record, using
     * its filePath.
     */
    fun installApk(item: XdmDownLoadBean, context: Context) {
        try {
            var type: String? = "*/*"
            val suffix = item.suffix
            val bean = MimeType.map[suffix]

            if (".bin" == suffix) {
                type = MimeType.map[".apk"]
            } else if (!TextUtils.isEmpty(bean)) {
                type = bean
            }
            val intent = Intent(Intent.ACTION_VIEW)
            val apkFile = File(item.filePath)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            var flag = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                flag = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            intent.flags = flag
            intent.setDataAndType(
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apkFile),
                type
            )
            // Same APK permission gate as the XdFile overload.
            if ("application/vnd.android.package-archive" == type) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (context.packageManager.canRequestPackageInstalls()) {
                        context.startActivity(intent)
                    } else {
                        //未开启安装未知应用权限
                        val packageURI: Uri = Uri.parse("package:" + context.packageName)
                        val settingsIntent = Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI
                        )
                        context.startActivity(settingsIntent)
                    }
                } else {
                    context.startActivity(intent)
                }
            } else {
                context.startActivity(intent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sorts in place. Entries that are neither a file nor a directory, such as paths that no
     * longer exist, fall through to the name comparison. Example: "b.txt", "Docs" (a directory)
     * and "a.txt" sort to "Docs", "a.txt", "b.txt". Collections.sort is stable, so names equal
     * apart from letter case keep their input order.
     */
    fun sortFiles(data: MutableList<File>) {
        // directories first, then by name ignoring case
        Collections.sort(data) { file1, file2 ->
            if (file1.isDirectory && file2.isFile) {
                -1
            } else if (file1.isFile && file2.isDirectory) {
                1
            } else {
                // compareTo with ignoreCase true compares character by character after case
                // folding, so "apple" sorts before "Banana" even though uppercase letters come
                // first in plain string order.
                file1.name.compareTo(file2.name, true)
            }
        }
    }
}
