/*
 * Deletes everything inside the app cache's web_snapshot_cache folder and returns FileUtils'
 * success flag.
 */
package com.fs.browser.tab.ui

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import java.io.File

suspend fun deleteAllSnapshot(): Boolean {
    return FileUtils.deleteAllInDir(File(Utils.getApp().cacheDir,"web_snapshot_cache"))
}
