package com.fs.base_lib.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.UriUtils
import java.io.File

/**
 * View intents that hand a local file to another app, by its kind.
 */
object OpenFiles {
    private fun viewIntent(path: String, type: String): Intent =
        Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setDataAndType(UriUtils.file2Uri(File(path)), type)
        }

    fun getWordIntent(path: String, context: Context) = viewIntent(path, "application/msword")
    fun getExcelIntent(path: String, context: Context) = viewIntent(path, "application/vnd.ms-excel")
    fun getPPTIntent(path: String, context: Context) = viewIntent(path, "application/vnd.ms-powerpoint")
    fun getZipIntent(path: String, context: Context) = viewIntent(path, "application/zip")
    fun getPdfIntent(path: String, context: Context) = viewIntent(path, "application/pdf")
    fun getTextIntent(path: String, context: Context) = viewIntent(path, "text/plain")
    fun getAudioIntent(path: String, context: Context) = viewIntent(path, "audio/*")
    fun getUnkownIntent(path: String, context: Context) = viewIntent(path, "*/*")

    /** A web address opened in a browser. */
    fun getHtmlIntent(url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
