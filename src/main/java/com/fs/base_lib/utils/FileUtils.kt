/*
 * Answers storage questions from a fresh StatFs of the external storage root on each call, and
 * also checks whether a file exists and reads APK icons. Null or empty paths give false or null
 * rather than an exception.
 */
package com.fs.base_lib.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Environment
import android.os.StatFs
import java.io.File

/**
 * Storage and file helpers of the older download classes that
 * com.blankj.utilcode.util.FileUtils does not have.
 */
object FileUtils {
    /**
     * A new StatFs is made per call, so each answer reflects the storage at that moment. Used
     * space is total minus what apps may still take, so space reserved by the system counts as
     * used.
     */
    private fun stat() = StatFs(Environment.getExternalStorageDirectory().path)

    /** Bytes of the external storage. */
    fun totalBlockSize(): Long = stat().totalBytes

    /** Bytes of the external storage in use. */
    fun usedBlockSize(): Long = stat().let { it.totalBytes - it.availableBytes }

    /** True when the external storage has at least size bytes free. */
    fun spaceEnough(size: Long): Boolean = stat().availableBytes >= size

    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    /** The icon of an APK file, null when the file is no readable package. */
    fun extractIconFromApk(context: Context, path: String?): Drawable? {
        if (path.isNullOrEmpty()) return null
        val pm = context.packageManager
        val info = pm.getPackageArchiveInfo(path, 0) ?: return null
        val app = info.applicationInfo ?: return null
        // loadIcon reads resources from the package at these paths, which an archive's info does
        // not set, so both point at the file.
        app.sourceDir = path
        app.publicSourceDir = path
        return app.loadIcon(pm)
    }
}
