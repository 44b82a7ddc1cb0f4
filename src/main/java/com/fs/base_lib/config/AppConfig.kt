/*
 * Both folders are resolved again on each read, so they follow whatever DownloadStorage currently
 * returns.
 */
package com.fs.base_lib.config

import com.blankj.utilcode.util.Utils
import download2.DownloadStorage
import java.io.File

/**
 * Folders of the older download service: files are saved in the program's download folder, and
 * the thumbnails cut from them in the app's own files.
 */
object AppConfig {
    val browserVideDownloadFile: File
        get() = DownloadStorage.getDownloadDir()

    /**
     * mkdirs runs on every read, so the folder exists before a thumbnail is written; an existing
     * folder is left as it is.
     */
    val videoImageFile: File
        get() = File(Utils.getApp().filesDir, "videoImage").apply { mkdirs() }
}
